/*
 * Shows DiscoverListData entries as a name plus an S3-hosted icon and routes a tap to a
 * DiscoverHomeFragment or a DiscoverDetailsFragment. getView binds the row, stores the item under
 * the view's id and makes the adapter the click handler. onClick calls openDetailsTab, which
 * records view-name preferences and analytics, then routes by child count and user type. For
 * non-IBO users a disclaimer dialog can stand in between: the adapter is handed to the dialog
 * helpers, uiHandler sets readTerms once scrolling ends, and the two onSuccess overloads open the
 * pending screen only when readTerms is set.
 */
package com.rensatia.adv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.fragment.moretab.discover.DiscoverDetailsFragment;
import com.rensatia.adv.fragment.moretab.discover.DiscoverHomeFragment;
import com.rensatia.adv.holder.DiscoverListRowHolder;
import com.rensatia.adv.listener.CommonFragmentFacade;
import com.rensatia.adv.listener.IDisclaimerEventListener;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.model.discover.discoverlist.DiscoverListData;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.tracker.DashboardNotificationsTracker;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.CustomCommonMessageUtils;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.ScrollViewListener;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.rensatia.adv.util.dialogs.countrypicker.DisclaimerDialog;
import com.rensatia.adv.util.disclaimerutils.DisclaimerS3KeyUtils;
import com.tchadv.ltddys.R;

import java.util.List;

import utils.AppDebuger;
import utils.CommonValidationsUtils;

public class DiscoverListAdapter extends BaseArrayAdapter implements ScrollViewListener, View.OnClickListener,
        IEventListner, IDisclaimerEventListener {

    public List discoverListData;
    public S3Services s3Services;
    /**
     * Set only by the six-argument constructor; when not empty it overrides the item's own main
     * tab id in the details bundle.
     */
    public String tabId;
    public final AppDebuger appDebuger = AppDebuger.init();
    /**
     * Last item passed to openDetailsTab; onSuccess(String) opens details for this item because
     * the plain disclaimer dialog carries no item.
     */
    public DiscoverListData discoverData;
    public DisclaimerS3KeyUtils disclaimerS3KeyUtils = new DisclaimerS3KeyUtils();
    /**
     * Becomes true through uiHandler after onScrollEnd and false through onCancel; both onSuccess
     * overloads proceed only while it is true.
     */
    public boolean readTerms;
    /**
     * Most recently shown disclaimer dialog; uiHandler and both onSuccess overloads dereference
     * it.
     */
    public DisclaimerDialog disclaimerDialog;
    /**
     * Stored in every fragment bundle built here. For non-IBO users it also decides whether the
     * fragment is pushed through CommonFragmentFacade or through DefaultTabActivity.
     */
    public Boolean isRecommendationContent = false;

    public DiscoverListAdapter(Context context, int resourceId, List objects,
                               S3Services s3Services, Boolean isRecommendationContent) {
        super(context, resourceId, objects);
        initData(context);
        this.discoverListData = objects;
        this.s3Services = s3Services;
        this.isRecommendationContent = isRecommendationContent;
    }

    public DiscoverListAdapter(Context context, int resourceId, List objects,
                               S3Services s3Services, String tabId,Boolean isRecommendationContent) {
        super(context, resourceId, objects);
        initData(context);
        this.discoverListData = objects;
        this.s3Services = s3Services;
        this.tabId = tabId;
        this.isRecommendationContent = isRecommendationContent;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup viewGroup) {
        // The url stays empty when S3Services has no bucket name, and loadPicture then skips the
        // icon.
        String url = "";
        AQuery aQuery;
        DiscoverListData item;
        DiscoverListRowHolder holder;

        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.ui_discover_list_row, viewGroup, false);
            holder = new DiscoverListRowHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DiscoverListRowHolder) convertView.getTag();
        }
        item = (DiscoverListData) getItem(row);
        setName(holder, item);

        aQuery = new AQuery(convertView);
        if (s3Services.getS3BucketName() != null) {
            // The object key is the postfix, a slash and the file name; for example "icons" and
            // "a.png" give "icons/a.png".
            url = s3Services.getS3PreSignedUrl(s3Services.getS3BucketName(), item.getIconUrlPostfix() + "/" + item.getIconFileName());
        }

        loadPicture(holder, item, aQuery, url);
        // The clicked item is recovered from this keyed tag in onClick; the holder stays in the
        // unkeyed tag.
        convertView.setTag(convertView.getId(), item);
        convertView.setOnClickListener(this);
        return (convertView);
    }

    /**
     * Names containing "Welcome" or "Bievenida" are only saved as discover_view_name. Names
     * containing "Success Stories" are handled the same way, while all other names are logged
     * against the previously saved view name. Entries with children then go to
     * DiscoverHomeFragment and entries without children go to DiscoverDetailsFragment, with a
     * disclaimer check for non-IBO users in both routes.
     */
    public final void openDetailsTab(DiscoverListData discoverData) {

        this.discoverData = discoverData;
        if (!discoverData.getName().contains("Welcome")
                && !discoverData.getName().contains("Bievenida")) {
            if (!discoverData.getName().contains("Success Stories")) {
                // Example: after the "Success Stories" entry has been opened, its name is the
                // saved view name, so tapping one of its children is logged as a success story.
                logEventOnFirebaseBasedOnViewName(AppPreference.getValue(getmContext(), "discover_view_name"),
                        discoverData);
            } else {
                AppPreference.saveValue(getmContext(), discoverData.getName(), "discover_view_name");
            }
        } else {
            AppPreference.saveValue(getmContext(), discoverData.getName(), "discover_view_name");
        }

        if (discoverData.getHasChild() > 0) {
            if (!LPUtility.isUserIBO(getContext())) {
                if (DisclaimerS3KeyUtils.Companion.shouldShowDisclaimer(getContext(), discoverData.getTabId(),
                        DisclaimerS3KeyUtils.Companion.getContentList(getContext()))) {
                    // The item goes to the dialog with event source 1 and comes back as info in
                    // onSuccess(String, int, Object), which opens the home screen.
                    disclaimerDialog = DialogUtils.showDisclaimerDialogForRecommendations(getContext(), this, disclaimerS3KeyUtils.getTextOfDisclaimer(getContext()),
                            this, 1, discoverData);
                } else {
                    updateTabStatus(discoverData.getTabId(),
                            BundleConstants.ContentPlayedStateConstants.CONTENT_PLAYED_STATE_COMPLETED.getValue());
                    openDiscoverHome(discoverData);
                }
            } else {
                updateTabStatus(discoverData.getTabId(),
                        BundleConstants.ContentPlayedStateConstants.CONTENT_PLAYED_STATE_COMPLETED.getValue());
                openDiscoverHome(discoverData);
            }
        } else {
            // IBO users skip the disclaimer and go straight to details.
            if (LPUtility.isUserIBO(getContext())) {
                openDiscoverDetailsFragment(discoverData);
            } else {
                handleTabWithDisclaimer(discoverData);
            }
        }
    }

    /**
     * When a disclaimer is required, the dialog shown carries no item, so the follow-up in
     * onSuccess(String) relies on the discoverData field set by openDetailsTab.
     */
    public final void handleTabWithDisclaimer(DiscoverListData discoverData) {
        if (DisclaimerS3KeyUtils.Companion.shouldShowDisclaimer(getContext(), discoverData.getTabId(),
                DisclaimerS3KeyUtils.Companion.getContentList(getContext()))) {
            showDialog();
        } else {
            openDiscoverDetailsFragment(discoverData);
        }
    }

    public final void showDialog() {
        disclaimerDialog = DialogUtils.showDisclaimerDialog(getContext(), this, disclaimerS3KeyUtils.getTextOfDisclaimer(getContext()), this);
    }

    /**
     * For IBO users this does nothing, so played-status updates are reported only for other user
     * types.
     */
    public final void updateTabStatus(String tabId, String tabStatus) {
        if (!LPUtility.isUserIBO(getContext())) {
            AnalyticsTracker.getInstance(getContext()).updateContentPlayedStatus(tabId, tabStatus);
        }
    }

    /**
     * Saves the story under discover_child_view_name and leaves discover_view_name pointing at the
     * parent view.
     */
    public final void handleSuccessstory(DiscoverListData discoverData) {
        AppPreference.saveValue(getmContext(), discoverData.getName(), "discover_child_view_name");
        AnalyticsTracker.getInstance(getmContext()).trackSuccessStoryOpenEvent(discoverData.getName(), discoverData.getTabId());
        DashboardNotificationsTracker.getInstance(getmContext()).trackSuccessStoryOpenEvent(discoverData.getName());
    }

    /**
     * Three cases apply. A saved view name containing "Success Stories" means the item is a child
     * story; no saved name with a story item also counts as a story. Anything else is treated as a
     * top-level tab and becomes the new saved view name.
     */
    public final void logEventOnFirebaseBasedOnViewName(String viewName, DiscoverListData discoverData) {
        if (viewName != null && viewName.contains("Success Stories")) {
            handleSuccessstory(discoverData);
        } else if (viewName == null && discoverData.getName().contains("Success Stories")) {
            handleSuccessstory(discoverData);
        } else {
            AppPreference.saveValue(getmContext(), discoverData.getName(), "discover_view_name");
            AnalyticsTracker.getInstance(getmContext()).trackDiscoverTabEvent(discoverData.getName(), discoverData.getTabId());
            DashboardNotificationsTracker.getInstance(getmContext()).trackDiscoverTabEvent(discoverData.getName());
        }
    }


    /**
     * Success-story entries show the build config's dashboard label instead of their raw name.
     */
    public final void setName(DiscoverListRowHolder holder, DiscoverListData item) {
        if (item.getName().contains("Success Stories")) {
            holder.getInfo().setText(BuildConfigFactory.getCurrentBuildConfig().getSuccessStoriesStrings().getDashboardSuccessStoryLabel());
        } else {
            holder.getInfo().setText(item.getName());
        }
    }

    /**
     * Only a non-empty url reaches the overload that checks local storage and downloads.
     */
    public final void loadPicture(DiscoverListRowHolder holder, DiscoverListData discoverListData, AQuery aQuery, String url) {
        if (!CommonValidationsUtils.isEmpty(url)) {
            loadPicture(holder, url, discoverListData, aQuery);
        }
    }

    /**
     * The full item is put in the bundle as a Serializable alongside its tab id and the
     * recommendation flag.
     */
    public final void openDiscoverHome(DiscoverListData item) {
        Fragment fragment;
        Bundle bundle;

        fragment = new DiscoverHomeFragment();
        bundle = new Bundle();
        bundle.putBoolean(ApplicationConstants.DiscoverTabConstants.IS_ACCESSED_BY_RECOMMENDATION.getValue(), isRecommendationContent);
        bundle.putString(ApplicationConstants.DiscoverTabConstants.TAB_ID.getValue(), item.getTabId());
        bundle.putSerializable(ApplicationConstants.DiscoverTabConstants.TAB_DATA.getValue(), item);
        fragment.setArguments(bundle);

        // User type is compared with "IBO" ignoring case. IBO users always push onto
        // "tab_ibo_more"; others use the recommendation flag to pick the host and tab.
        // getmContext() must be the matching activity type, or the cast fails.
        if (LPUtility.getCurrentUserType(getContext()).equalsIgnoreCase("IBO")) {
            ((DefaultTabActivity) getmContext()).pushFragments("tab_ibo_more", fragment, true, true);
        } else {
            if(isRecommendationContent) {
                ((CommonFragmentFacade) getmContext()).pushFragments("tab_ibo_more", fragment, true, true);
            } else {
                ((DefaultTabActivity) getmContext()).pushFragments("PROSPECT_TAB_DISCOVER", fragment, true, true);
            }

        }
    }

    public final void openDiscoverDetailsFragment(DiscoverListData item) {
        updateTabStatus(item.getTabId(),
                BundleConstants.ContentPlayedStateConstants.CONTENT_PLAYED_STATE_COMPLETED.getValue());

        Fragment fragment = new DiscoverDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ApplicationConstants.DiscoverTabConstants.IS_ACCESSED_BY_RECOMMENDATION.getValue(), isRecommendationContent);
        bundle.putString(ApplicationConstants.DiscoverTabConstants.TAB_ID.getValue(), item.getTabId());

        // Only for main tab id "27039", the last space-separated word of the name becomes the
        // title; for example, "Module 3 Overview" gives "Overview".
        if (item.getMainTabId().contentEquals("27039")) {
            String[] array = item.getName().split(" ");
            String title = array[array.length - 1];
            bundle.putString(ApplicationConstants.DiscoverTabConstants.TITLE.getValue(), title);
        }

        // The adapter-level tabId, when present, takes precedence over the item's main tab id.
        if (!CommonValidationsUtils.isEmpty(tabId)) {
            bundle.putString("main_tab_id", tabId);
        } else {
            bundle.putString("main_tab_id", item.getMainTabId());
        }

        fragment.setArguments(bundle);

        if (LPUtility.getCurrentUserType(getContext()).equalsIgnoreCase("IBO")) {
            ((DefaultTabActivity) getmContext()).pushFragments("tab_ibo_more", fragment, true, true);
        } else {
            if(isRecommendationContent) {
                ((CommonFragmentFacade) getmContext()).pushFragments("tab_ibo_more", fragment, true, true);
            } else {
                ((DefaultTabActivity) getmContext()).pushFragments("PROSPECT_TAB_DISCOVER", fragment, true, true);
            }
        }
    }

    /**
     * The icon is looked up in local storage by file name first. On a miss, AQuery fetches the url
     * with memory and file caching on and no target width or fallback image. The callback then
     * shows the bitmap and saves it under the same file name so later rows hit storage.
     */
    public final void loadPicture(DiscoverListRowHolder holder, String url, DiscoverListData dl, AQuery aQuery) {
        Bitmap imageBitmap = s3Services.getImageFromStorage(dl.getIconFileName());

        if (imageBitmap != null) {
            holder.getIcon().setImageBitmap(imageBitmap);
        } else {
            aQuery.id(holder.getIcon().getId()).image(url, true, true, 0, 0, new BitmapAjaxCallback() {
                @Override
                public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                    iv.setImageBitmap(bm);
                    s3Services.saveBitmapToStorage(bm, dl.getIconFileName());
                }
            });
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the adapter. Any
     * message with what up to 15 marks the terms as read and enables the accept button, provided
     * the dialog has one.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what <= 15) {
                if (disclaimerDialog.getAcceptButton() != null) {
                    readTerms = true;
                    disclaimerDialog.getAcceptButton().setPressed(true);
                    disclaimerDialog.getAcceptButton().setEnabled(true);
                }
            }
        }
    };

    @Override
    public void onScrollEnd() {
        // Posting through uiHandler defers the button change to the handler's thread rather than
        // doing it inside the scroll callback.
        uiHandler.sendEmptyMessage(1);
    }

    @Override
    public void onClick(View v) {
        DiscoverListData item = (DiscoverListData) v.getTag(v.getId());
        // The tapped row turns gray before navigation starts.
        v.setBackgroundResource(R.color.gray);
        openDetailsTab(item);
    }


    /**
     * This is the accept path for the details route. Before the terms have been scrolled to the
     * end, accepting only shows a toast and the dialog stays open.
     */
    @Override
    public void onSuccess(String successMessage) {
        if (readTerms) {
            disclaimerDialog.getAlertDialog().cancel();

            openDiscoverDetailsFragment(discoverData);

            // The viewed flag is saved and acceptance is reported only after a successful accept.
            AppPreference.saveData(getContext(), true, "is_disclaimer_viewed");
            disclaimerS3KeyUtils.sendDisclaimerAcceptanceReport(getContext());

        } else {
            CustomCommonMessageUtils customCommonMessageUtils = new CustomCommonMessageUtils(getmContext());
            customCommonMessageUtils.toastMessage(getmContext().getString(R.string.license_full_text));
        }

    }

    @Override
    public void onCancel() {
        // The terms have to be scrolled through again before they can be accepted
        readTerms = false;
    }

    /**
     * This is the accept path for the home route, reached through the recommendations dialog. The
     * local discoverData comes from info and shadows the field.
     */
    @Override
    public void onSuccess(String successMessage, int eventSource, Object info) {
        DiscoverListData discoverData = (DiscoverListData) info;
        if (readTerms) {
            disclaimerDialog.getAlertDialog().cancel();
            updateTabStatus(discoverData.getTabId(),
                    BundleConstants.ContentPlayedStateConstants.CONTENT_PLAYED_STATE_COMPLETED.getValue());
            openDiscoverHome(discoverData);

            AppPreference.saveData(getContext(), true, "is_disclaimer_viewed");
            disclaimerS3KeyUtils.sendDisclaimerAcceptanceReport(getContext());
        } else {
            CustomCommonMessageUtils customCommonMessageUtils = new CustomCommonMessageUtils(getmContext());
            customCommonMessageUtils.toastMessage(getmContext().getString(R.string.license_full_text));
        }
    }
}
