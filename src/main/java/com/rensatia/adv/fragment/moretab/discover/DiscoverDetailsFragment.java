/*
 * Shows the detail screen for one Discover item: its name, header, thumbnail, free text, author, a
 * sorted list of attributes, and rows for videos, audios, documents and a weblink. onCreateView
 * binds the views and click listeners and builds the comparator. It then calls loadfragment, which
 * draws any cached record for the tab id in the arguments at once and asks the server for a fresh
 * one through refresh. The reply arrives in onSuccess, which redraws the screen and stores the
 * record through the discover service. The record kept in discoverDetailsData is what the click
 * handlers use to push an attachments fragment, open a browser or follow a weblink. Thumbnails are
 * read from a local folder first and otherwise downloaded from a presigned URL and saved there.
 */
package com.rensatia.adv.fragment.moretab.discover;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.rensatia.adv.activity.ProspectRecommendationActivity;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverAttributes;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverDetailsData;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverResponseHolder;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverWeblinks;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.DiscoverService;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.serviceprovider.impl.DiscoverServiceImpl;
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.WeblinkUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.DiscoverTabPresist;
import com.rensatia.adv.util.comparators.DiscoverListComparator;
import com.rensatia.adv.util.config.Constants;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import utils.CommonValidationsUtils;

/**
 * Unused and unchecked warnings are muted for the whole class, which covers the raw Call and
 * RestCallback types that refresh uses.
 */
@SuppressWarnings( value = {"unused", "unchecked"} )
public class DiscoverDetailsFragment extends BaseFragment implements View.OnClickListener, ServerConnectListener {

    // Of the instance fields declared here, only isAccessedByRecommendation and mainTabId are not
    // transient, so Java serialization of the fragment would skip the views, services and request
    // objects.
    private static final long serialVersionUID = 1L;
    // Sorts the attribute rows in addSortedViewsToUI. It is created in initializeComparator, which
    // must run before any record with attributes is drawn.
    public transient DiscoverListComparator discoverListSort;
    //For check come from recommendation or not
    public Boolean isAccessedByRecommendation= false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_discover_details, container, false);
        // The order matters. Fields must be bound before listeners are attached to them, and the
        // comparator must exist before loadfragment, because a cached record with attributes is
        // drawn and sorted right away.
        initializeUIResources(view);
        addOnClickListner(this);
        initializeComparator();
        loadfragment();
        initializeAquery(view);

        return view;
    }




    /**
     * Initialize the attributes comparator
     */
    public final void initializeComparator() {
        discoverListSort = new DiscoverListComparator();
    }

    /**
     * Applies the slide transition
     *
     * @param view View
     */
    public final void initializeAquery(View view) {
        // AQuery is bound to the inflated view here only to apply the two animation resources.
        AQuery aQuery = new AQuery(view);
        aQuery.overridePendingTransition5(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public boolean onBackPressed() {
        // The back press is recorded in the shared DiscoverTabPresist singleton before default
        // handling, so the flag outlives this fragment.
        DiscoverTabPresist.getInstance().setBackButtonPress(true);
        return super.onBackPressed();
    }

    // This is the record behind the click handlers. It is set from the cache in loadfragment and
    // from each server reply, and it stays null until one of those provides it.
    public transient DiscoverDetailsData discoverDetailsData;
    // Holds the request started by refresh. It is replaced by each new refresh.
    public transient Call getDiscoverDetailsCall;
    // Sends the reply of the request back to onSuccess or onFailure of this fragment.
    public transient RestCallback getDiscoverDetailsCallBack;
    public transient TextView txtSample;
    public transient TextView txtName;
    public transient TextView textAuthor;
    public transient DiscoverService discoverService;
    public transient RelativeLayout layoutVideos;
    public transient RelativeLayout layoutDocs;
    public transient RelativeLayout layoutweblink;
    public transient RelativeLayout layoutAudios;
    public transient ImageButton btnRefresh;
    public transient S3Services s3Services;
    public transient LinearLayout videosSeperator;
    public transient LinearLayout docsSeperator;
    public transient LinearLayout weblinkSeperator;
    public transient LinearLayout audioSeperator;
    // This container is filled at runtime with a key TextView and an optional value TextView for
    // each attribute.
    public transient LinearLayout listOfAttributes;
    public transient TextView textViewheader;
    public transient ImageView icons;
    public transient TextView back_tv;
    // Read from the arguments in loadfragment and passed on unchanged to each attachments
    // fragment.
    public String mainTabId;

    public void initializeUIResources(View view) {
        // Both services are built from the current context each time the view is created.
        this.discoverService = new DiscoverServiceImpl(getContext());
        this.s3Services = new S3ServicesImpl(getContext());
        this.txtSample = view.findViewById(R.id.ui_discover_details_get_free_label_tv);
        this.txtName = view.findViewById(R.id.ui_discover_details_item_name);
        this.textAuthor = view.findViewById(R.id.ui_discover_details_author_tv);
        this.layoutVideos = view.findViewById(R.id.ui_discover_details_video_layout);
        this.videosSeperator = view.findViewById(R.id.ui_discover_details_video_seperator);
        this.layoutDocs = view.findViewById(R.id.ui_discover_details_docs_layout);
        this.docsSeperator = view.findViewById(R.id.ui_discover_details_docs_seperator);
        this.layoutweblink = view.findViewById(R.id.ui_discover_details_weblink_layout);
        this.weblinkSeperator = view.findViewById(R.id.ui_discover_details_weblink_seperator);
        this.listOfAttributes = view.findViewById(R.id.ui_discover_details_list_of_attributes);
        this.textViewheader = view.findViewById(R.id.ui_discover_details_header_tv);
        this.btnRefresh = view.findViewById(R.id.ui_discover_details_refresh_btn);
        this.icons = view.findViewById(R.id.ui_discover_details_row_thumbnail);
        this.layoutAudios = view.findViewById(R.id.ui_discover_details_audio_layout);
        this.audioSeperator = view.findViewById(R.id.ui_discover_details_audio_seperator);
        this.back_tv = view.findViewById(R.id.ui_discover_details_back_btn);

        // The back control is switched to visible only when the host is
        // ProspectRecommendationActivity. Otherwise it keeps the visibility the layout gives it.
        if (this.getCompatibleActivity() instanceof ProspectRecommendationActivity) {
            back_tv.setVisibility(View.VISIBLE);
        }

        // Clears any children from the layout, so the list holds only rows added by
        // addSortedViewsToUI.
        listOfAttributes.removeAllViews();
    }

    // All six tappable views share one listener, and onClick tells them apart by view id.
    public void addOnClickListner(View.OnClickListener listner) {
        layoutVideos.setOnClickListener(listner);
        layoutDocs.setOnClickListener(listner);
        layoutweblink.setOnClickListener(listner);
        layoutAudios.setOnClickListener(listner);
        btnRefresh.setOnClickListener(listner);
        back_tv.setOnClickListener(listner);
    }

    public final void loadfragment() {
        // The arguments are read twice: once for the recommendation flag and once for the tab id.
        // Without a tab id, nothing is loaded.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When the key is absent, the flag keeps its default of false.
            if (bundle.containsKey(ApplicationConstants.DiscoverTabConstants.IS_ACCESSED_BY_RECOMMENDATION.getValue())) {
                isAccessedByRecommendation = bundle.getBoolean(ApplicationConstants.DiscoverTabConstants.IS_ACCESSED_BY_RECOMMENDATION.getValue());
            }
        }
        if (bundle != null) {
            if (bundle.containsKey(ApplicationConstants.DiscoverTabConstants.TAB_ID.getValue())) {
                final String tabId = bundle.getString(ApplicationConstants.DiscoverTabConstants.TAB_ID.getValue());
                mainTabId = bundle.getString(BundleConstants.
                        DiscoverAttachmentsParamConstant.MAIN_TAB_ID.getValue());
                // The cached record is looked up by tab id and counts as usable only if its name
                // is non-empty.
                final DiscoverDetailsData discoverDetailsData = this.discoverService.getDiscoverDetailsData(tabId);
                if (discoverDetailsData != null && !CommonValidationsUtils.isEmpty(discoverDetailsData.getName())) {
                    setDiscoverDetailsData(discoverDetailsData);
                    loadDiscoverDetailsFragment(discoverDetailsData);
                    // Cached data is drawn first and refreshed afterwards, so the screen fills at
                    // once and is redrawn when the server answers.
                    refresh(tabId);

                    String prevScreenName = AppPreference
                            .getValue(getActivity(), "discover_view_name");
                    // The item name is saved with the discover_child_view_name key, unless no
                    // previous screen name is stored or that name contains Welcome.
                    if (prevScreenName != null && !prevScreenName.contains("Welcome")) {
                        AppPreference.saveValue(getActivity(),
                                discoverDetailsData.getName(),
                                "discover_child_view_name");
                    }

                } else {
                    // Without a usable cache, discoverDetailsData stays null until a reply
                    // arrives, so taps on the section rows do nothing until then.
                    refresh(tabId);
                }
            }
        }
    }


    public final void refresh(String tabId) {
        // When online, refresh starts a request and shows a progress dialog. When offline, it
        // shows a message and falls back to the cached record.
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            startProgressDialog(ApplicationConstants.DialogMessages.RETRIEVING_DISCOVER_DETAILS.getValue());
            // 116 is the callback id passed back to onSuccess and onFailure, neither of which
            // reads it.
            getDiscoverDetailsCallBack = new RestCallback(getContext(),
                    this, 116);

            // Users who are not IBO send the stored ibo_id and prospect_id, while IBO users send
            // null for both.
            if (!LPUtility.isUserIBO(getContext())) {
                getDiscoverDetailsCall = ApplicationController.getRestClient().getApiService()
                        .getDiscoverDetails(tabId,
                                AppPreference.getValue(getContext(), "ibo_id"),
                                AppPreference.getValue(getContext(), "prospect_id"));
            } else {
                getDiscoverDetailsCall = ApplicationController.getRestClient().getApiService()
                        .getDiscoverDetails(tabId, null, null);
            }
            // The call runs asynchronously, and the progress dialog stays up until onSuccess or
            // onFailure stops it.
            getDiscoverDetailsCall.enqueue(getDiscoverDetailsCallBack);
        } else {
            LPUtility.showDialogMessage(this.getActivity(), this.getResources()
                    .getString(R.string.network_is_not_availabe));
            // Offline fallback draws the cached record without a network call. A null result is
            // ignored by loadDiscoverDetailsFragment, and discoverDetailsData is not set here.
            loadDiscoverDetailsFragment(discoverService
                    .getDiscoverDetailsData(tabId));
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(@NonNull View view) {
        // Every tap, the back control included, is refused while offline, before the view id is
        // even checked.
        if (!CommonValidationsUtils.checkInternetConnection(this.getActivity())) {
            LPUtility.showDialogMessage(this.getActivity(), this.getResources()
                    .getString(R.string.network_is_not_availabe));
            return;
        }

        final int id = view.getId();
        if (id == R.id.ui_discover_details_video_layout) {
            handleDiscoverVideos();
        } else if (id == R.id.ui_discover_details_audio_layout) {
            handleDiscoverAudios();

        } else if (id == R.id.ui_discover_details_docs_layout) {
            handleDiscoverDocs();

        } else if (id == R.id.ui_discover_details_weblink_layout) {
            handleDiscoverWeblink();

        } else if (id == R.id.ui_discover_details_refresh_btn) {
            handleRefresh();

        } else if (id == R.id.ui_discover_details_back_btn) {
            getCompatibleActivity().onBackPressed();

        }
    }


    /**
     * Handle refresh button
     */
    public final void handleRefresh() {
        // Reloads using the tab id from the arguments. If there are no arguments or no tab id,
        // nothing happens.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(ApplicationConstants.DiscoverTabConstants.TAB_ID.getValue())) {
                refresh(bundle.getString(ApplicationConstants.DiscoverTabConstants.TAB_ID.getValue()));
            }
        }
    }


    /**
     * Handle discover docs
     */
    public final void handleDiscoverDocs() {
        // Nothing happens until a record has been loaded.
        if (discoverDetailsData != null) {
            // A stored redirection URL for this tab takes priority: it is opened in the browser
            // instead of the attachments list.
            String tabRedirectionUrl = getTabRedirectionUrl();
            if (tabRedirectionUrl != null) {
                LPUtility.openLinkInBrowser(getContext(), tabRedirectionUrl);
            } else {
                DisplayAttachmentsFragment displayattachmentsfragment = DisplayAttachmentsFragment
                        .newInstance(ApplicationConstants.DiscoverTabConstants.DOCUMENT.getValue(),
                                discoverDetailsData, mainTabId);

                // Users who are not IBO, and did not arrive through recommendations, stay on the
                // PROSPECT_TAB_DISCOVER stack. Everyone else uses tab_ibo_more. For example, a
                // prospect who came from a recommendation gets tab_ibo_more.
                if (!LPUtility.getCurrentUserType(getActivity())
                        .equalsIgnoreCase("IBO") &&
                        !isAccessedByRecommendation) {
                    getCompatibleActivity().pushFragments("PROSPECT_TAB_DISCOVER",
                            displayattachmentsfragment, true, true);
                } else {
                    getCompatibleActivity().pushFragments("tab_ibo_more",
                            displayattachmentsfragment, true, true);
                }
            }
        }
    }


    /**
     * Handle discover weblink
     */
    public final void handleDiscoverWeblink() {
        try {
            // The field is copied to a local, so the checks and uses below all see one value.
            final DiscoverDetailsData discoverDetailsData = this.discoverDetailsData;
            if (discoverDetailsData != null) {
                List<DiscoverWeblinks> listOfWeblinks = discoverDetailsData.getDiscoverWeblinks();

                // Only the first weblink is used. It is tracked before the browser opens, and an
                // empty list or a null first value shows the toast instead.
                if (listOfWeblinks != null && !listOfWeblinks.isEmpty() && listOfWeblinks
                        .get(0).getWeblinkValue() != null) {
                    WeblinkUtils.trackWeblinks(getContext(), listOfWeblinks.get(0));
                    LPUtility.openLinkInBrowser(getContext(), listOfWeblinks.get(0).getWeblinkValue());
                } else {
                    showErrorMessageOnWeblinkFailure();
                }
            }
        } catch (Exception e) {
            // Any exception from the lookup, the tracking or the browser call ends in the same
            // toast.
            showErrorMessageOnWeblinkFailure();
        }
    }

    public final void showErrorMessageOnWeblinkFailure() {
        Toast.makeText(getContext(), R.string.no_weblink_found, Toast.LENGTH_SHORT).show();
    }

    /**
     * Get tab redirection url
     *
     * @return String
     */
    public final String getTabRedirectionUrl() {
        // Looks up the current tab id in the stored redirection map, with an empty map as the
        // default. Returns null when there is no mapping. The caller must ensure
        // discoverDetailsData is non-null.
        return (String) AppPreference.getMapValue(getActivity(),
                "discover_tab_redirection_mappings", new HashMap<>())
                .get(discoverDetailsData.getTabId());
    }


    /**
     * Handle discover audios
     */
    public final void handleDiscoverAudios() {
        // Works like handleDiscoverVideos, but with the AUDIOS type. Without a loaded record it
        // does nothing.
        if (discoverDetailsData != null) {
            DisplayAttachmentsFragment displayattachmentsfragment = DisplayAttachmentsFragment
                    .newInstance(ApplicationConstants.DiscoverTabConstants.AUDIOS.getValue(),
                            discoverDetailsData, mainTabId);

            if (!LPUtility.getCurrentUserType(getActivity()).equalsIgnoreCase("IBO") &&
                    !isAccessedByRecommendation) {
                getCompatibleActivity().pushFragments("PROSPECT_TAB_DISCOVER",
                        displayattachmentsfragment, true, true);
            } else {
                getCompatibleActivity().pushFragments("tab_ibo_more",
                        displayattachmentsfragment, true, true);
            }
        }
    }


    /**
     * Handle discover videos
     */
    public final void handleDiscoverVideos() {
        if (discoverDetailsData != null) {
            DisplayAttachmentsFragment displayattachmentsfragment = DisplayAttachmentsFragment
                    .newInstance(ApplicationConstants.DiscoverTabConstants.VIDEOS.getValue(),
                            discoverDetailsData, mainTabId);
            // The same routing rule as in handleDiscoverDocs picks the fragment stack.
            if (!LPUtility.getCurrentUserType(getActivity()).equalsIgnoreCase("IBO") &&
                    !isAccessedByRecommendation) {
                getCompatibleActivity().pushFragments("PROSPECT_TAB_DISCOVER",
                        displayattachmentsfragment, true, true);
            } else {
                getCompatibleActivity().pushFragments("tab_ibo_more",
                        displayattachmentsfragment, true, true);
            }
        }
    }


    /**
     * Method will return null if retrieving this image from internal storage failed.
     */
    public Bitmap getThumbNailImageFromStorage(String imageName) {
        // The thumbnail folder is a fixed subpath under the prospect path from s3Services.
        // saveThumbBitmapToStorage writes to the same place.
        String path = s3Services.getLTdProspectPath() + File.separator + Constants.PATH_TO_THUMBNAIL.getValue();
        File mypath = new File(path, imageName);
        // Returns null when the file is missing. BitmapFactory.decodeFile also returns null when
        // the file cannot be decoded.
        return mypath.exists() ? BitmapFactory.decodeFile(mypath.getAbsolutePath()) : null;
    }

    /**
     * Saves a thumbnail bitmap to internal storage
     *
     * @param photoPic  Bitmap
     * @param photoName String
     */
    public void saveThumbBitmapToStorage(Bitmap photoPic, String photoName) {
        String path = s3Services.getLTdProspectPath() + File.separator + Constants.PATH_TO_THUMBNAIL.getValue();

        File fileDir = new File(path);

        if (!fileDir.exists()) {
            // mkdir creates only the last directory, so the prospect path itself must already
            // exist. Its result is not checked.
            fileDir.mkdir();
        }
        // A file with the same name is overwritten.
        File fileObj = new File(path + File.separator + photoName);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(fileObj);
            // PNG is lossless, so the quality value of 90 does not change the output.
            photoPic.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();

        } catch (IOException e) {
            // Write errors are only logged, and the caller is not told.
            DebugHelper.printException(e);
        }
    }


    /**
     * <p>Loads the discover item pictures</p>
     *
     * @param imageView             ImageView
     * @param discoverThumbPresigned String
     * @param discoverInfo          DiscoverDetailsData
     */
    public final void loadPicture(ImageView imageView, String discoverThumbPresigned, DiscoverDetailsData discoverInfo
            , AQuery aQuery) {
        // The thumb file name serves as the key both for the local lookup and for saving the
        // download.
        Bitmap loadedBmp = getThumbNailImageFromStorage(discoverInfo.getThumbFileName());
        if (loadedBmp != null) {
            imageView.setImageBitmap(loadedBmp);
        } else {
            // When the thumbnail is not stored locally, AQuery downloads it with memory and file
            // caching on, and with target width and fallback both 0.
            aQuery.id(imageView.getId()).image(discoverThumbPresigned, true, true, 0,
                    0, new BitmapAjaxCallback() {
                        @Override
                        public void callback(String url, ImageView iv, Bitmap bm,
                                             AjaxStatus aqStatus) {
                            // Because a custom callback is passed, the image is set here rather
                            // than by AQuery, and bm may be null.
                            iv.setImageBitmap(bm);
                            // a failed download delivers no bitmap
                            if (bm != null) {
                                saveThumbBitmapToStorage(bm, discoverInfo.getThumbFileName());
                            }
                        }
                    });
        }
    }


    /**
     * <p>Loads the UI fields</p>
     *
     * @param discoverInfo DiscoverDetailsData
     */
    public final void loadDiscoverDetailsFragment(DiscoverDetailsData discoverInfo) {
        // A null record leaves the view as it is.
        if (discoverInfo != null) {
            txtName.setText(discoverInfo.getName());
            // The header gets the name run through trimString with 15 and false. The full name
            // goes into txtName.
            textViewheader.setText(
                    com.rensatia.adv.util.validation.CommonValidationsUtils.trimString(discoverInfo.getName(), 15, false)
            );
            textViewheader.setVisibility(View.VISIBLE);
            loadDiscoverItemPicture(discoverInfo);

            // Details fragment setter
            Bundle bundle = getArguments();
            if (bundle != null) {
                // A title argument, when present, replaces the header text set from the name.
                if (bundle.containsKey(ApplicationConstants.DiscoverTabConstants.TITLE.getValue())) {
                    textViewheader
                            .setText(
                                    com.rensatia.adv.util.validation.CommonValidationsUtils.trimString(bundle
                                            .getString(ApplicationConstants.DiscoverTabConstants.TITLE.getValue()), 15, false)
                            );
                }
            }
            // The free text is parsed as HTML, so tags in it become styled text.
            txtSample.setText(Html.fromHtml(discoverInfo.getFreeText(), Html.FROM_HTML_MODE_LEGACY));

            // Each section and its separator is only ever switched to visible, and only when its
            // count is positive. A later load with a zero count leaves an earlier visible section
            // as it is.
            if (discoverInfo.getHasVideos() > 0) {
                videosSeperator.setVisibility(View.VISIBLE);
                layoutVideos.setVisibility(View.VISIBLE);
            }
            if (discoverInfo.getHasAudios() > 0) {
                layoutAudios.setVisibility(View.VISIBLE);
                audioSeperator.setVisibility(View.VISIBLE);
            }
            if (discoverInfo.getHasDocuments() > 0) {
                layoutDocs.setVisibility(View.VISIBLE);
                docsSeperator.setVisibility(View.VISIBLE);
            }
            if (discoverInfo.getHasWeblink() > 0) {
                layoutweblink.setVisibility(View.VISIBLE);
                weblinkSeperator.setVisibility(View.VISIBLE);
            }
            // The author line appears only for a non-empty author and otherwise keeps its layout
            // visibility.
            if (!CommonValidationsUtils.isEmpty(discoverInfo.getFreeTextAuthor())) {
                textAuthor.setVisibility(View.VISIBLE);
                textAuthor.setText(discoverInfo.getFreeTextAuthor());
            }
            // Attribute rows need both a positive count and a non-null list.
            if (discoverInfo.getHasAttributes() > 0) {
                if (discoverInfo.getDiscoverAttributes() != null) {
                    this.addSortedViewsToUI(discoverInfo);

                }
            }
        }
    }

    public final void addSortedViewsToUI(@NonNull DiscoverDetailsData discoverInfo) {
        // The list is cleared first, so repeated draws do not stack rows.
        listOfAttributes.setVisibility(View.VISIBLE);
        listOfAttributes.removeAllViews();

        // Sorting a copy leaves the order of the record's own list unchanged.
        List<DiscoverAttributes> tempList = new ArrayList<>();
        tempList.addAll(discoverInfo.getDiscoverAttributes());
        Collections.sort(tempList, discoverListSort);

        for (DiscoverAttributes item : tempList) {

            listOfAttributes.addView(getKeyTxtView(item.getAttKey().trim()));
            // The value row is added only when the values are non-empty, so a key can appear
            // without a value below it.
            if (!CommonValidationsUtils.isEmpty(item.getCommaSeperatedValues())) {
                listOfAttributes.addView(getValueTxtView(item.getCommaSeperatedValues().trim()));
            }
        }
    }

    public final void loadDiscoverItemPicture(@NonNull DiscoverDetailsData discoverInfo) {

        // The presigned URL is built from the bucket name and the path
        // thumbUrlPostfix/thumbFileName.
        String discoverThumbPresigned = s3Services.getS3PreSignedUrl(discoverInfo.getBucketName(),
                discoverInfo.getThumbUrlPostfix() + "/" + discoverInfo.getThumbFileName());

        AQuery aQuery = new AQuery(icons);
        // With an empty URL, loadPicture is skipped entirely, including its local cache check.
        if (!CommonValidationsUtils.isEmpty(discoverThumbPresigned)) {
            this.loadPicture(icons, discoverThumbPresigned, discoverInfo, aQuery);
        }
    }

    // Key rows use 15 and value rows use 17. setTextSize with a single argument reads the size in
    // scaled pixels.
    public final View getKeyTxtView(String str) {
        final TextView textView = new TextView(getActivity());

        textView.setText(str);
        textView.setTextSize(15);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_black));

        return textView;
    }

    public final View getValueTxtView(String str) {
        final TextView textView = new TextView(getActivity());

        textView.setText(str);
        textView.setTextSize(17);
        // A null typeface with BOLD gives the default font in bold.
        textView.setTypeface(null, Typeface.BOLD);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));

        return textView;
    }


    public void setDiscoverDetailsData(DiscoverDetailsData discoverDetailsData) {
        this.discoverDetailsData = discoverDetailsData;
    }

    @Override
    public void onActivityResult(int requestCode, int resultcode, Intent data) {


    }

    /*
     * (non-Javadoc)
     * @see com.rensatia.adv.retrofit.ServerConnectListener#
     * onSuccess(java.lang.Object, int)
     */
    @Override
    public void onSuccess(Object result, final int callbackId) {
        // The result is cast to DiscoverResponseHolder, since only the details request uses this
        // listener.
        final DiscoverResponseHolder discoverResponseHolder = (DiscoverResponseHolder) result;
        handleDiscoverDetailsResponse(discoverResponseHolder);

        // The dialog is stopped after the redraw and the save, so it stays up while the UI is
        // rebuilt.
        stopProgressDialog();
    }

    /*
     * (non-Javadoc)
     * @see com.rensatia.adv.retrofit.ServerConnectListener#
     * onFailure(com.rensatia.adv.retrofit.ServerResponse, int)
     */
    @Override
    public void onFailure(ServerResponse serverResponse, int callbackId) {
        // On failure, whatever was drawn from the cache stays on screen.
        stopProgressDialog();
        NetworkUtil.showServerNotResponding(getContext());
    }

    public final void handleDiscoverDetailsResponse(
            DiscoverResponseHolder discoverResponseHolder) {
        // A reply counts only when it carries a non-null message.
        if (discoverResponseHolder != null && discoverResponseHolder.getResponse().getMessage() != null) {
            // The field is set whenever a message is present, even if the status is false, so the
            // click handlers then use whatever data that reply carries, which may be null.
            setDiscoverDetailsData(discoverResponseHolder.getResponse().getData());
            if (discoverResponseHolder.getResponse().isStatus()
                    && discoverResponseHolder.getResponse().getData() != null) {
                DebugHelper.printData(
                        "attributes",
                        "data: " + discoverResponseHolder.getResponse().getData().toString());
                // addSortedViewsToUI clears rows only when the record has attributes. Clearing
                // here removes old rows when the new reply has none.
                listOfAttributes.removeAllViews();
                loadDiscoverDetailsFragment(discoverResponseHolder.getResponse().getData());
                // Only replies with a true status and non-null data are drawn and passed to
                // insertDiscoverTabDetails.
                discoverService.insertDiscoverTabDetails(discoverResponseHolder.getResponse()
                        .getData());
            }

        }

    }
}
