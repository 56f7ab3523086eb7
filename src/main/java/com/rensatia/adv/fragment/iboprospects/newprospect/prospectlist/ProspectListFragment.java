/*
 * Shows the signed-in user's prospects as a sectioned, searchable and sortable list. A tap opens
 * one of four things, depending on the creation bundle: the prospect's detail screen, a chat
 * board, or a gift or course send flow. Prospects come from the server through refresh() or from
 * the local store through insertProspects. Either way they are sorted with prospectComparator and
 * grouped by sortedListViewItems for lastSortOption. A background task then reorders them and
 * hands them to loadListViewFromItems, which rebuilds both adapters. Each RestCallback carries an
 * integer endpoint id, and onSuccess dispatches server replies on that id. The static sort option,
 * invited prospect and tooltip flags are shared by every instance.
 */
package com.rensatia.adv.fragment.iboprospects.newprospect.prospectlist;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.confiz.customasynctask.CustomAsyncTask;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.adapter.ProspectListAdapter;
import com.rensatia.adv.adapter.SectionListAdapter;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.asynctask.InsertProspectsListTask;
import com.rensatia.adv.asynctask.PersistProspectsListTask;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.database.bean.beanimpl.MyChatBuddiesBeanImpl;
import com.rensatia.adv.fragment.chat.ChatBoardFragment;
import com.rensatia.adv.fragment.gift.SendGiftBaseFragment;
import com.rensatia.adv.fragment.iboprospects.gifts.CourseDetailFragment;
import com.rensatia.adv.fragment.iboprospects.gifts.GiftSendDetailsFragment;
import com.rensatia.adv.fragment.iboprospects.gifts.GiftSendHomeFragment;
import com.rensatia.adv.fragment.iboprospects.gifts.SendGiftMultipleConfirmFragment;
import com.rensatia.adv.fragment.iboprospects.newprospect.ProspectFragment;
import com.rensatia.adv.fragment.iboprospects.newprospect.ProspectProfileFragment;
import com.rensatia.adv.fragment.iboprospects.newprospect.SectionListView;
import com.rensatia.adv.fragment.iboprospects.phonebook.contacts.PhoneBookContactListFragment;
import com.rensatia.adv.fragment.iboprospects.quickaddprospects.QuickAddProspectsFragment;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.listener.ProspectsUpdateListener;
import com.rensatia.adv.model.SectionListItem;
import com.rensatia.adv.model.ShareProspectResponseHolder;
import com.rensatia.adv.model.course.CourseDetail;
import com.rensatia.adv.model.gift.giftquantity.GiftQuantityDataReturnValue;
import com.rensatia.adv.model.prospectdetails.ProspectProfileData;
import com.rensatia.adv.model.prospectdetails.ProspectProfileResponseHolder;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.rensatia.adv.model.prospectslistmodels.ProspectListResponseHolder;
import com.rensatia.adv.model.prospecttabvisibility.ProspectVisibilityResponseHolder;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.ProspectsFroIboService;
import com.rensatia.adv.serviceprovider.impl.ProspectsForIboServiceImpl;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.DateTimeUtils;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.InviteToTenantUtil;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.PermissionsUtil;
import com.rensatia.adv.util.RecommendationsUtils;
import com.rensatia.adv.util.ViewUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.ProspectListPresist;
import com.rensatia.adv.util.comparators.ProspectComparator;
import com.rensatia.adv.util.comparators.ProspectConversionProbabilityComparator;
import com.rensatia.adv.util.comparators.ProspectFirstNameComparator;
import com.rensatia.adv.util.comparators.ProspectLastNameComparator;
import com.rensatia.adv.util.comparators.ProspectListTimeComparator;
import com.rensatia.adv.util.comparators.ProspectRankComparator;
import com.rensatia.adv.util.comparators.SectionListItemComparator;
import com.rensatia.adv.util.config.Constants;
import com.rensatia.adv.util.config.GetServiceUrlUtil;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonValidationsUtils;

public class ProspectListFragment extends SendGiftBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ProspectsUpdateListener, SwipeRefreshLayout.OnRefreshListener {
    private static final long serialVersionUID = 119900766173038324L;
    /**
     * Labels for the fast-scroll indexer, rebuilt by sortedListViewItems and getIndexerList. It
     * starts with the star label when recommendations are enabled, then "#", then one entry per
     * section seen.
     */
    public List indexerSectionsList = new ArrayList<>();
    /**
     * prospectComparator sorts the raw LtdPAProspectInfo list before sectioning. The other
     * comparators sort lists of SectionListItem built from it. All are raw types, so a mismatch is
     * only caught at run time.
     */
    public transient Comparator prospectConversionProbabilityComparator = new ProspectConversionProbabilityComparator();
    public transient Comparator prospectFirstNameComparator = new ProspectFirstNameComparator();
    public transient Comparator prospectLastNameComparator = new ProspectLastNameComparator();
    public transient Comparator prospectCreationTimeComparator = new ProspectListTimeComparator();
    public transient Comparator prospectRankComparator = new ProspectRankComparator();
    public transient Comparator prospectComparator = new ProspectComparator();
    public transient Comparator sectionListItemComparator = new SectionListItemComparator();
    public transient ImageButton mAddProspectBtn;
    public transient ImageButton btnSortProspects;
    public transient EditText inputSearch;
    public transient ImageButton cancelSearch;
    public transient SectionListView listView;
    public transient ProspectListAdapter arrayAdapter;
    public transient SectionListAdapter sectionAdapter;
    /**
     * Scroll position of the list, saved in onPause and restored in onResume. When it is non-null
     * on onActivityCreated, the fragment is returning with its old adapter, so the initial name
     * sort is skipped.
     */
    public transient Parcelable state;
    /**
     * Service over the local prospect store. It is created in initializeUIResources, so it is null
     * until the first onCreateView.
     */
    public transient ProspectsFroIboService insertProspects;
    /**
     * Cached root view. onCreateView inflates and wires it only once and returns the same object
     * on later calls, so listeners and adapters survive back navigation.
     */
    public transient View view;
    public transient ImageButton btnRefresh;
    public transient SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Raw list of LtdPAProspectInfo. It is replaced wholesale by server fetches and store reads,
     * and it is only edited in place by updateListAfterDelete and saveLatestProspectData.
     */
    public List prospects;
    /**
     * Static, so the chosen sort outlives this fragment and is shared by every instance. It starts
     * as SORT_BY_NAME.
     */
    public static ApplicationConstants.ProspectListSortoptions lastSortOption = ApplicationConstants.ProspectListSortoptions.SORT_BY_NAME;
    /**
     * The first onResume only clears this flag. Later resumes restore the saved search text and
     * scroll position.
     */
    public boolean isFirstLaunch = true;
    /**
     * Maps each status value to a string resource id. It is rebuilt on every sortedListViewItems
     * call and used only by SORT_BY_STATUS.
     */
    public Map prospectStatusHashMap;
    public String iboId;
    public String searchString = "";
    /**
     * Set by onProspectDeleted and consumed by the next onResume, which refetches the list once.
     */
    public boolean deleteProspect;
    /**
     * Filled from the creation bundle by getBundleValues. Together with tabId it decides where
     * onItemClick sends a tapped prospect.
     */
    public boolean fromChatDashBoard;
    public String tabId;
    public GiftSendHomeFragment giftSendHomeFragment;
    public GiftSendDetailsFragment giftSendDetailsFragment;
    /**
     * Static and set through setInvitedProspect. It is read on resume, in onActivityResult and by
     * the register tab and invitation-time calls, all of which use its pid.
     */
    public static LtdPAProspectInfo invitedProspect = null;
    /**
     * Pid of the last tapped prospect. The gift and course send paths read it again from the local
     * store.
     */
    public String mSelectedProspect;
    /**
     * Staged tooltip flags, set from outside through the static setters. ProspectsListProcessor
     * shows the tooltip once and clears both. The score flag also forces a rank-sorted server
     * fetch in onActivityCreated.
     */
    public static boolean isSuggestionsTooltipStaged = false;
    public static boolean isSuggestionsTooltipStagedForProspectScore = false;
    public CourseDetailFragment courseDetailFragment;
    public CourseDetail courseData;
    /**
     * Created in onCreateView. Its lead customer index drives the scroll-and-tooltip observer.
     */
    public ProspectListViewModel viewModel;
    /**
     * Once a tooltip is shown by this instance, delayTooltip and shouldShowTooltip stop showing
     * further ones.
     */
    public boolean isTooltipShown = false;

    /**
     * @param isFromChat
     * @param tabId
     * @param giftQuantityDataReturnValue
     * @param parentFragment              get home fragment to send multiple gifts via bundle
     * @param parentGiftDetails           get detailed fragment to send multiple gifts via bundle
     * @param parentFragmentCourseDetails get detailed fragment to send courses via bundle
     * @param courseData                  get the course details
     */
    public static ProspectListFragment newInstance(final boolean isFromChat, final String tabId, final GiftQuantityDataReturnValue giftQuantityDataReturnValue,
                                                   final GiftSendHomeFragment parentFragment, final GiftSendDetailsFragment parentGiftDetails,
                                                   final CourseDetailFragment parentFragmentCourseDetails, final CourseDetail courseData) {
        // Packs every argument into the bundle that getBundleValues reads back in onCreate. The
        // gift data is not read there. prepareDataForMultipleSendGifts reads it later, straight
        // from getArguments.
        ProspectListFragment listFragment = new ProspectListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(BundleConstants.ProspectListFragmentConstant.IS_CHAT.getValue(), isFromChat);
        bundle.putString(BundleConstants.ProspectListFragmentConstant.TAB_ID.getValue(), tabId);
        bundle.putSerializable(BundleConstants.ProspectListFragmentConstant.COURSE_DATA.getValue(), courseData);
        bundle.putSerializable(BundleConstants.ProspectListFragmentConstant.GIFT_DATA.getValue(), giftQuantityDataReturnValue);
        bundle.putSerializable(BundleConstants.ProspectListFragmentConstant.PARENT_FRAGMENT.getValue(), parentFragment);
        bundle.putParcelable(BundleConstants.ProspectListFragmentConstant.PARENT_FRAGMENT_GIFT_DETAILS.getValue(), parentGiftDetails);
        bundle.putParcelable(BundleConstants.ProspectListFragmentConstant.PARENT_FRAGMENT_COURSE_DETAILS.getValue(), parentFragmentCourseDetails);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    public final void refresh() {
        // When online, this shows progress and fetches from the server. The reply arrives at
        // onSuccess with id 125, which stops the progress and calls
        // handleFetchProspectListResponse. When offline, it shows a network message and falls back
        // to the stored prospects, reapplying lastSortOption and the saved search. With nothing
        // stored, the list on screen is left untouched.
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            startProgressDialog(ApplicationConstants.DialogMessages.RETRIEVING_PROSPECTS.getValue());
            RestCallback callback = new RestCallback(getContext(), this, 125);
            ApplicationController.getRestClient().getApiService().fetchProspectsList(iboId).enqueue(callback);
        } else {
            DialogUtils.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
            prospects = insertProspects.getListOfProspects();
            if (prospects != null && !prospects.isEmpty()) {
                Collections.sort(prospects, prospectComparator);
                sortedListViewItems(lastSortOption, null);
                // Setting the text fires InputTextWatcher, which filters whichever
                // ProspectListAdapter is current at that moment.
                inputSearch.setText(searchString);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The user id must be set before refresh() runs, because the fetch and the shared-prospect
        // checks both use it.
        iboId = LPUtility.getCurrentUserId(getContext());
        // The server is used when the refresh window allows it or new recommendations are ready;
        // ready recommendations also switch the sort to rank. A staged score tooltip forces a
        // rank-sorted fetch, and the persisted refresh flag forces a plain fetch. Otherwise the
        // local store is used, and an empty store also falls back to a fetch.
        if (DateTimeUtils.allowToCheckProspectListRefresh(getContext()) || RecommendationsUtils.areNewRecommendationsReady(getContext())) {
            if (RecommendationsUtils.areNewRecommendationsReady(getContext())) {
                lastSortOption = ApplicationConstants.ProspectListSortoptions.SORT_BY_RANK;
            }
            refresh();

        } else if (isSuggestionsTooltipStagedForProspectScore) {
            lastSortOption = ApplicationConstants.ProspectListSortoptions.SORT_BY_RANK;
            refresh();
        } else if (ProspectListPresist.getInstance().isRefresh()) {
            refresh();
        } else {
            prospects = insertProspects.getListOfProspects();
            if (prospects == null || prospects.isEmpty()) {
                refresh();
            } else {
                // A non-null state means the old adapter is still attached, so nothing is rebuilt.
                // The name sort here does not change lastSortOption, so later rebuilds still use
                // the stored option.
                if (state == null) {
                    Collections.sort(prospects, prospectComparator);
                    sortedListViewItems(ApplicationConstants.ProspectListSortoptions.SORT_BY_NAME, null);
                }
            }
        }
    }

    @Override
    public void onResume() {
        if (!isFirstLaunch) {
            // Restores the search typed before onPause. The text watcher filters the current
            // adapter again.
            inputSearch.setText(searchString);
            listView.onRestoreInstanceState(state);
            // A second restore is posted so that it runs after work already queued on the list.
            // The restore made just above may be applied before that work runs.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRestoreInstanceState(state);
                }
            }, 1);
        } else {
            isFirstLaunch = false;
        }
        // The flag is cleared before refreshing, so one deletion causes exactly one refetch.
        if (deleteProspect) {
            deleteProspect = false;
            refresh();
        }
        super.onResume();
        // After a register invitation has been sent to invitedProspect, this turns its register
        // tab on (reply id 107). It also records the current time in milliseconds as the
        // invitation time (reply id 108).
        if (BuildConfigFactory.getCurrentBuildConfig().isRecommendationsFeatureEnabled() && InviteToTenantUtil.isRegisterInvitationSent() && invitedProspect != null) {
            updateRegisterTabVisbility();
            updateLastRegisterInvitationTimeOnServer(invitedProspect.getPid(), String.valueOf(Calendar.getInstance().getTimeInMillis()), "register");
        }

        // With the customer feature, every resume reloads prospects from the store and rebuilds
        // with lastSortOption. This way role changes saved while away from this screen show up.
        if (BuildConfigFactory.getCurrentBuildConfig().isCustomerFeatureEnabled()) {
            if (prospects != null && insertProspects != null) {
                prospects.clear();
                prospects = insertProspects.getListOfProspects();
                Collections.sort(prospects, prospectComparator);
                sortedListViewItems(lastSortOption, null);
            }
        }

    }

    @Override
    public void onPause() {
        // Keeps the search text and scroll position for the next onResume, because the view itself
        // is kept and reused.
        searchString = inputSearch.getText().toString();
        state = listView.onSaveInstanceState();
        super.onPause();
    }

    public final void hideKeyBoard() {
        // Hides the soft keyboard using the window token of the activity's decor view. The token
        // does not depend on which field has focus.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            // Arguments are optional. Without them every routing field stays false or null, and
            // taps open the regular detail screen.
            getBundleValues(getArguments());
        }
    }

    public final void getBundleValues(final Bundle mBundle) {
        // A missing key yields false or null. A null tabId sends taps down the regular path in
        // onItemClick.
        fromChatDashBoard = mBundle.getBoolean(BundleConstants.ProspectListFragmentConstant.IS_CHAT.getValue());
        tabId = mBundle.getString(BundleConstants.ProspectListFragmentConstant.TAB_ID.getValue());
        giftSendHomeFragment = (GiftSendHomeFragment) mBundle.get(BundleConstants.ProspectListFragmentConstant.PARENT_FRAGMENT.getValue());
        giftSendDetailsFragment = (GiftSendDetailsFragment) mBundle.get(BundleConstants.ProspectListFragmentConstant.PARENT_FRAGMENT_GIFT_DETAILS.getValue());
        courseDetailFragment = (CourseDetailFragment) mBundle.get(BundleConstants.ProspectListFragmentConstant.PARENT_FRAGMENT_COURSE_DETAILS.getValue());
        courseData = (CourseDetail) mBundle.getSerializable(BundleConstants.ProspectListFragmentConstant.COURSE_DATA.getValue());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and wired only once. Later calls reuse the cached view, whose
        // scroll state is restored in onResume.
        if (view == null) {
            view = inflater.inflate(R.layout.ui_prospect_list_main, container, false);
            initializeUIResources(view);
            addOnClickListner(this);
            handleCancelSearchVisibility();
        }
        // NewInstanceFactory builds a fresh view model on each call instead of looking one up in a
        // store. The observer below is bound to the view lifecycle, so it is removed with the
        // view.
        viewModel = new ViewModelProvider.NewInstanceFactory().create(ProspectListViewModel.class);
        // Turns the lead customer's item index into a list row index that counts header rows. In
        // the TRENDING block only that block's header precedes it, so one is added. Otherwise the
        // count sectionAdapter reports for that prospect's section is added. For example, item 5
        // with 2 reported headers scrolls to row 7. The tooltip is then scheduled for that row.
        viewModel.getLeadCustomerIndex().observe(getViewLifecycleOwner(), integer -> {
            int index;
            if (viewModel.getSectionHeading().equals("TRENDING")) {
                index = integer + 1;
            } else {
                index = integer + sectionAdapter.getSectionCount(viewModel.getProspectName(), viewModel.isTrendingSection(), viewModel.isNumericSection());
            }
            listView.smoothScrollToPosition(index);
            delayTooltip(index);
        });
        return view;
    }

    public final void handleCancelSearchVisibility() {
        // This only hides the button. InputTextWatcher shows it again whenever the search text is
        // non-empty.
        cancelSearch.setVisibility(View.GONE);
    }

    public final void addListItemLongClickListener() {
        // Header rows and the TRENDING separator, which has no prospect, are ignored. A prospect
        // row turns grey and opens the role dialog when the customer feature is on, and the delete
        // confirmation otherwise. Returning true consumes the press, so no item click follows.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView parentAdapterview, View view, int position, long id) {
                if (!sectionAdapter.isSection(position)) {
                    SectionListItem item = (SectionListItem) sectionAdapter.getItem(position);
                    if (item.getItem() != null) {
                        view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gray));
                        if (BuildConfigFactory.getCurrentBuildConfig().isCustomerFeatureEnabled()) {
                            showUpdateProspectDialog(view, position);
                        } else {
                            showProspectDeleteDialog(view, position);
                        }
                    }
                }
                return true;
            }
        });
    }

    public final void showProspectDeleteDialog(View view, int position) {
        String prospectDeleteText = getActivity().getResources().getString(R.string.delete_prospect_text);
        // Both answers repaint the greyed row white. Only the yes answer calls deleteProspect,
        // which still needs network and server confirmation before anything is removed.
        DialogUtils.showDialogWithCallBack(getActivity(), getString(R.string.delete_prospect), prospectDeleteText, new IEventListner() {
            @Override
            public void onSuccess(String message) {
                deleteProspect(position);
                view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            }

            @Override
            public void onCancel() {
                view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            }
        }, getString(R.string.yes), getString(R.string.no));

    }

    public final void addInputTextWatcherListener() {
        inputSearch.addTextChangedListener(new InputTextWatcher());
    }

    @Override
    public void onDestroyView() {
        // Runs on the cached root before the base class tears the view down, because onCreateView
        // hands the same view object back later.
        ViewUtils.removeExtraneousChildern(view);
        super.onDestroyView();
    }

    public void initializeUIResources(View view) {
        // The store service is created here, so every path that reads insertProspects relies on
        // onCreateView having run first.
        insertProspects = new ProspectsForIboServiceImpl(getContext());
        listView = view.findViewById(R.id.section_list_view);
        btnSortProspects = view.findViewById(R.id.sort_prospect_btn);
        mAddProspectBtn = view.findViewById(R.id.add_prospect_btn);
        cancelSearch = view.findViewById(R.id.crossBtn);
        inputSearch = view.findViewById(R.id.prospect_search_in_list);
        btnRefresh = view.findViewById(R.id.refresh_btn);
        swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.head_color));
        // Swipe-to-refresh starts only when the list is at its very top. The callback returns
        // true, which blocks the gesture, if the first visible row is past 0, if no row is laid
        // out, or if row 0 is scrolled partly off screen. For example, first visible 0 with a top
        // of -12 still blocks the gesture.
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(final SwipeRefreshLayout parent, final View child) {
                return listView.getFirstVisiblePosition() > 0 || listView.getChildAt(0) == null || listView.getChildAt(0).getTop() < 0;
            }
        });
        handleCancelSearchVisibility();
    }

    public void addOnClickListner(View.OnClickListener onClickListener) {
        // Called once, right after inflation, so listeners are never added twice to the reused
        // view.
        btnSortProspects.setOnClickListener(this);
        mAddProspectBtn.setOnClickListener(this);
        cancelSearch.setOnClickListener(this);
        btnRefresh.setOnClickListener(onClickListener);
        listView.setLongClickable(true);
        addListItemLongClickListener();
        listView.setOnItemClickListener(this);
        addInputTextWatcherListener();
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public final void deleteProspect(final int position) {
        // The row is read from the adapter currently attached to the list. The local delete
        // statement is prepared now, with the pid quoted by sqlEscapeString. It only runs after
        // the server confirms in handleDeleteProspectResponse.
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            SectionListAdapter sectionListAdapter = (SectionListAdapter) listView.getAdapter();
            if (sectionListAdapter != null) {
                final SectionListItem itemSelected = (SectionListItem) sectionListAdapter.getItem(position);
                final LtdPAProspectInfo info = (LtdPAProspectInfo) itemSelected.getItem();
                final String sql = "delete from PROSPECT_INFO where PID = " + DatabaseUtils.sqlEscapeString(info.getPid());
                String deleteProspectUrl = GetServiceUrlUtil.getInstance(getContext()).getUrl(Constants.DELETE_PROSPECT, 0);
                List<NameValuePair> typeValuePairs = new ArrayList<>();
                typeValuePairs.add(new BasicNameValuePair("prospect_id", info.getPid()));
                startProgressDialog(getString(R.string.deleting_prospect));
                SMNetworkUtility.performPost(deleteProspectUrl, typeValuePairs, new IEventListner() {
                    @Override
                    public void onSuccess(final String response) {
                        handleDeleteProspectResponse(response, sql, itemSelected, sectionListAdapter, info);
                    }

                    @Override
                    public void onCancel() {
                        stopProgressDialog();
                    }
                });
            }
        } else {
            DialogUtils.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }
    }

    /**
     * Expects a reply whose "response" value parses as a JSON object with a boolean "status". For
     * example, {"response":{"status":true,"message":"..."}} counts as success. Progress is stopped
     * first on every path. On success the row is removed from the database, the adapter and
     * prospects, and an inactive status event is recorded. A JSON error is only tracked, with no
     * message to the user.
     */
    public final void handleDeleteProspectResponse(final String response, final String sql, final SectionListItem itemSelected,
                                                   final SectionListAdapter sectionListAdapter, final LtdPAProspectInfo info) {
        try {
            stopProgressDialog();
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("response")) {
                JSONObject jsonObjectResp = new JSONObject(jsonObject.getString("response"));
                boolean status = jsonObjectResp.has("status") && jsonObjectResp.getBoolean("status");
                if (status) {
                    DBAdapter.getInstance(getActivity()).deleteItem(sql);
                    arrayAdapter.remove(itemSelected);
                    arrayAdapter.notifyDataSetChanged();
                    sectionListAdapter.notifyDataSetChanged();
                    updateListAfterDelete(info);
                    // Builds the id used by the status event: the upper-cased build prefix
                    // followed by the owner id of the prospect.
                    final String iboOpenfireId = BuildConfigFactory.getCurrentBuildConfig().getOpenFirePrefix().toUpperCase() + info.getIboId();
                    AnalyticsTracker.getInstance(getContext()).writeProspectStatus("Inactive", info.getOpenfireId(), iboOpenfireId);
                    if (BuildConfigFactory.getCurrentBuildConfig().isRevokeGiftFeatureEnabled()) {
                        // With the revoke gift feature, the server's own message is shown as a
                        // dialog instead of the standard toast.
                        String message = jsonObjectResp.getString("message");
                        DialogUtils.showDialogMessage(getActivity(), message);
                    } else {
                        DialogUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.prospect_deleted));
                    }
                } else {
                    LPUtility.showToast(getActivity(), getActivity().getResources().getString(R.string.prospect_not_deleted));
                }
            } else {
                LPUtility.showToast(getActivity(), getActivity().getResources().getString(R.string.prospect_not_deleted));
            }
        } catch (JSONException e) {
            stopProgressDialog();
            DebugHelper.trackException(e);
        }
    }

    public final void updateListAfterDelete(LtdPAProspectInfo info) {
        // The search is cleared so that the next filter pass covers the full list without the
        // removed row.
        if (inputSearch.getText() != null) {
            inputSearch.setText("");
            hideKeyBoard();
            handleCancelSearchVisibility();
        }
        // Matches pids case-insensitively and removes only the first match. The break is needed
        // because removing inside a for-each loop and then continuing would throw
        // ConcurrentModificationException.
        for (LtdPAProspectInfo pAProspectInfo : (List<LtdPAProspectInfo>) prospects) {
            if (pAProspectInfo.getPid().equalsIgnoreCase(info.getPid())) {
                prospects.remove(pAProspectInfo);
                break;
            }
        }
    }

    public final void loadListViewFromItems(List<SectionListItem> list, boolean isEnable) {
        // Both adapters are recreated on every load, so any filter state lives only in the new
        // ProspectListAdapter, built over the given items.
        arrayAdapter = new ProspectListAdapter(_getActivity(), R.id.example_text_view, list);
        sectionAdapter = new SectionListAdapter(_getActivity().getLayoutInflater(), arrayAdapter);
        sectionAdapter.setSectionViewId(R.layout.ui_prospect_list_section_row);
        // Items go to the view model for the lead customer lookup only while the tooltip may still
        // be shown and the list is sorted by first name. The resulting index reaches the observer
        // set up in onCreateView.
        if (shouldShowTooltip() && lastSortOption.equals(ApplicationConstants.ProspectListSortoptions.SORT_BY_NAME)) {
            viewModel.getLeadCustomer(list);
        }
        // getIndexerList rebuilds the labels from the adapter's filtered items and returns them as
        // one string. For example, [★, #, A, B] becomes "★ # A B".
        String sectioningList = getIndexerList();
        sectioningList = sectioningList.replace("\\[", "");
        sectioningList = sectioningList.replace("\\]", "");
        sectioningList = sectioningList.replace(",", "");
        sectionAdapter.setSections(sectioningList);
        listView.setAdapter(sectionAdapter);
        // Fast scroll is enabled only for the alphabetical sorts, as chosen in sortProspectList.
        listView.setFastScrollEnabled(isEnable);
        stopProgressDialog();
    }

    /**
     * A separator row with the TRENDING section and no prospect. Clicks and long clicks skip it
     * because its item is null.
     */
    public final SectionListItem getProspectSectionAsItem() {
        SectionListItem sectionItem = new SectionListItem();
        sectionItem.setSection("TRENDING");
        return sectionItem;
    }

    public final void sortedListViewItems(ApplicationConstants.ProspectListSortoptions option, LtdPAProspectInfo info) {
        // When an updated prospect's role differs from its copy in prospects, the list is reloaded
        // from the store before sectioning.
        if (resetList(info)) {
            prospects.clear();
            prospects = insertProspects.getListOfProspects();
        }
        // The indexer starts again from the star label (when recommendations are enabled) and "#".
        // loadListViewFromItems later rebuilds it from the adapter's filtered items anyway.
        ArrayList<SectionListItem> items = new ArrayList();
        indexerSectionsList.clear();
        if (BuildConfigFactory.getCurrentBuildConfig().isRecommendationsFeatureEnabled()) {
            indexerSectionsList.add("\u2605");
        }
        indexerSectionsList.add("#");
        // When prospects is null, nothing is built or loaded and the list on screen stays as it
        // was.
        if (prospects != null) {
            // Build hash map of status and section labels
            buildHashMapWithStatusAndLabels();
            for (final LtdPAProspectInfo pAProspectInfo : (List<LtdPAProspectInfo>) prospects) {
                switch (option) {
                    case SORT_BY_SHARED: {
                        SectionListItem item = insertProspects.getSectionListOnTheBaseOfShared(pAProspectInfo);
                        items.add(item);
                        break;
                    }
                    case SORT_BY_STATUS: {
                        SectionListItem item = insertProspects.getSectionListOnTheBaseOfStatus(pAProspectInfo, prospectStatusHashMap);
                        items.add(item);
                        break;
                    }
                    case SORT_BY_LOGGED_IN: {
                        SectionListItem item = insertProspects.getSectionListOnTheBaseOfLoggedIn(pAProspectInfo);
                        items.add(item);
                        break;
                    }
                    case SORT_BY_PLAYED_VIDEO: {
                        SectionListItem item = insertProspects.getSectionListOnTheBaseOfPlayedVideo(pAProspectInfo);
                        items.add(item);
                        break;
                    }
                    case SORT_BY_RANK: {
                        SectionListItem item = insertProspects.getSectionListOnTheBaseOfRank(pAProspectInfo);
                        items.add(item);
                        break;
                    }
                    case SORT_BY_MOST_RECENTLY_ADDED: {
                        SectionListItem item = insertProspects.getSectionListOnTheBaseOfMostRecentlyAddedProspects(pAProspectInfo);
                        items.add(item);
                        break;
                    }
                    case SORT_BY_LAST_NAME:
                        sortByLastName(items, pAProspectInfo);
                        break;
                    case SORT_BY_NAME:
                        sortByName(items, pAProspectInfo);
                        break;
                    // The customer and prospect options leave out any prospect for which the
                    // service returns null, so these sorts can show fewer rows than prospects
                    // holds.
                    case SORT_BY_CUSTOMER: {
                        if (insertProspects.getSectionListOnTheBaseOfCustomer(pAProspectInfo) != null) {
                            items.add(insertProspects.getSectionListOnTheBaseOfCustomer(pAProspectInfo));
                        }
                        break;
                    }
                    case SORT_BY_PROSPECT: {
                        if (insertProspects.getSectionListOnTheBaseOfProspect(pAProspectInfo) != null) {
                            items.add(insertProspects.getSectionListOnTheBaseOfProspect(pAProspectInfo));
                        }
                        break;
                    }
                }
            }
            // Items are first grouped with sectionListItemComparator. sortProspectList may then
            // reorder them within that grouping before the background task runs.
            Collections.sort(items, sectionListItemComparator);

            sortProspectList(option, items);
        }
    }

    public final boolean resetList(final LtdPAProspectInfo info) {
        // Returns true only when a prospect with the same pid has a different role. For example,
        // an updated role of 1 against a stored copy with role 0 returns true. A null info always
        // returns false.
        if (info != null) {
            for (final LtdPAProspectInfo pAProspectInfo : (List<LtdPAProspectInfo>) prospects) {
                if (pAProspectInfo.getPid().equals(info.getPid()) && pAProspectInfo.getUserRole() != info.getUserRole()) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void sortProspectList(ApplicationConstants.ProspectListSortoptions option, final ArrayList<SectionListItem> items) {
        // Rank sort is the only option that skips the trending block. It uses
        // ProspectsListProcessor, which moves zero-rank and shared prospects to the end. Fast
        // scroll is on only for last name and for the default branch, which covers first name,
        // customer and prospect.
        if (option.equals(ApplicationConstants.ProspectListSortoptions.SORT_BY_STATUS) || option.equals(ApplicationConstants.ProspectListSortoptions.SORT_BY_LOGGED_IN)
                || option.equals(ApplicationConstants.ProspectListSortoptions.SORT_BY_PLAYED_VIDEO)) {
            new TrendingProspectsProcessor(false).execute(items);
        } else if (option.equals(ApplicationConstants.ProspectListSortoptions.SORT_BY_SHARED)) {
            sortProspectsByOwnership(items);
        } else if (option.equals(ApplicationConstants.ProspectListSortoptions.SORT_BY_LAST_NAME)) {
            Collections.sort(items, prospectLastNameComparator);
            new TrendingProspectsProcessor(true).execute(items);
        } else if (option.equals(ApplicationConstants.ProspectListSortoptions.SORT_BY_MOST_RECENTLY_ADDED)) {
            Collections.sort(items, prospectCreationTimeComparator);
            new TrendingProspectsProcessor(false).execute(items);
        } else if (option.equals(ApplicationConstants.ProspectListSortoptions.SORT_BY_RANK)) {
            Collections.sort(items, prospectRankComparator);
            new ProspectsListProcessor().execute(items);
        } else {
            new TrendingProspectsProcessor(true).execute(items);
        }
    }

    public final void sortProspectsByOwnership(final List<SectionListItem> items) {
        // getlastIndex finds where the leading run of own-prospect rows ends. Both sides are
        // sorted by first name through subList views, which write back into items, and are then
        // copied. For example, [MINE, MINE, SHARED, SHARED] splits at 2. An own row that comes
        // after the first shared row ends up in the shared part.
        int sharingIndex = getlastIndex(ApplicationConstants.SharedConstants.MY_PROSPECTS.getValue(), items);
        List<SectionListItem> sublistMine = items.subList(0, sharingIndex);
        List<SectionListItem> sublistShared = items.subList(sharingIndex, items.size());
        Collections.sort(sublistMine, prospectFirstNameComparator);
        Collections.sort(sublistShared, prospectFirstNameComparator);
        ArrayList<SectionListItem> sortedList = new ArrayList<>();
        sortedList.addAll(sublistMine);
        sortedList.addAll(sublistShared);
        new TrendingProspectsProcessor(false).execute(sortedList);
    }

    /**
     * Each row uses the last-name section, but the indexer label comes from the first-name
     * alphabet helper. A star label is added for each trending prospect.
     */
    public final void sortByLastName(final List<SectionListItem> items, final LtdPAProspectInfo pAProspectInfo) {
        SectionListItem item = insertProspects.getSectionListOnTheBaseOfAlphabetsLastName(pAProspectInfo);
        items.add(item);
        String sectionAlpha = insertProspects.getSectionListOnTheBaseOfAlphabets(pAProspectInfo).getSection();
        if (!indexerSectionsList.contains(sectionAlpha)) {
            indexerSectionsList.add(sectionAlpha);
        }
        if (pAProspectInfo.isTrending()) {
            indexerSectionsList.add("\u2605");
        }
    }

    public final void sortByName(final List<SectionListItem> items, final LtdPAProspectInfo pAProspectInfo) {
        // Adds each prospect's alphabet section row and records that section's label once in the
        // indexer. A star label is added for each trending prospect.
        SectionListItem item = insertProspects.getSectionListOnTheBaseOfAlphabets(pAProspectInfo);
        items.add(item);
        String sectionAlpha = insertProspects.getSectionListOnTheBaseOfAlphabets(pAProspectInfo).getSection();
        if (!indexerSectionsList.contains(sectionAlpha)) {
            indexerSectionsList.add(sectionAlpha);
        }
        if (pAProspectInfo.isTrending()) {
            indexerSectionsList.add("\u2605");
        }
    }

    public final void buildHashMapWithStatusAndLabels() {
        // Maps each status value to the string resource id used as its section heading under
        // SORT_BY_STATUS.
        prospectStatusHashMap = new HashMap();
        prospectStatusHashMap.put(ApplicationConstants.StatesConstants.ACTIVE.getValue(), R.string.active_status_label);
        prospectStatusHashMap.put(ApplicationConstants.StatesConstants.INACTIVE.getValue(), R.string.inactive_status_label);
        prospectStatusHashMap.put(ApplicationConstants.StatesConstants.CUSTOMER.getValue(), R.string.customer_status_label);
    }

    /**
     * Returns the index of the first row whose section is neither TRENDING nor sectionId, or
     * items.size() when there is none. For example, [TRENDING, MINE, MINE, SHARED] gives 3, and an
     * empty list gives 0.
     */
    public final int getlastIndex(final String sectionId, final List<SectionListItem> items) {
        int i = 0;
        for (i = 0; i < items.size(); i++) {
            SectionListItem item = items.get(i);
            if (!item.getSection().contentEquals("TRENDING")) {
                if (!item.getSection().contentEquals(sectionId)) {
                    break;
                }
            }
        }
        return i;
    }

    @Override
    public void onItemClick(AdapterView parent, final View view, int position, long id) {
        // Header rows are not SectionListItem, and the TRENDING separator has no prospect, so both
        // are ignored.
        if (!(sectionAdapter.getItem(position) instanceof SectionListItem)) {
            return;
        }
        SectionListItem sectionListItem = (SectionListItem) sectionAdapter.getItem(position);
        LtdPAProspectInfo info = ((LtdPAProspectInfo) sectionListItem.getItem());
        if (info != null) {
            ProspectFragment prospectFragment = ProspectFragment.newInstance(info);
            prospectFragment.setListener(this);
            Bundle bundle = new Bundle();
            // Stored before routing, because the gift and course paths read the prospect again by
            // this pid.
            mSelectedProspect = info.getPid();
            bundle.putString("first_name", info.getFirstName());
            // Routing order: a chat tab opened from the chat dashboard comes first. The gift tab
            // sends a gift when a gift parent exists, else a course when a course parent exists.
            // Every other case opens the detail screen.
            if (fromChatDashBoard && tabId != null && !tabId.isEmpty()) {// from chat dashboard
                openChatDashBoard(info, bundle);
            } else if (tabId != null && !tabId.isEmpty() && tabId.equals("tab_ibo_send_gifts")) {
                if (giftSendHomeFragment != null || giftSendDetailsFragment != null) {
                    sendGiftToSelectedProspect();
                } else if (courseDetailFragment != null) {
                    sendCourseToSelectedProspect();
                }
            } else { // regular
                openProspectFragment(view, info, prospectFragment);
            }
        }
    }

    public final void openProspectFragment(final View view, final LtdPAProspectInfo info, final ProspectFragment prospectFragment) {
        // Adds to the arguments bundle already set on the fragment by
        // ProspectFragment.newInstance. The tapped row stays grey to mark the choice.
        Bundle bundle = prospectFragment.getArguments();
        bundle.putString("PROSPECT_ID", mSelectedProspect);
        bundle.putString("first_name", info.getFirstName());
        prospectFragment.setArguments(bundle);
        view.setBackgroundResource(R.color.gray);
        _getActivity().pushFragments("tab_ibo_prospect_identifier", prospectFragment, true, true);
    }

    public final void openChatDashBoard(LtdPAProspectInfo info, Bundle bundle) {
        // The chat board is pushed onto the caller's tab. The buddy is identified by the
        // prospect's chat id and first name.
        bundle.putString("PROSPECT_ID", info.getOpenfireId());
        MyChatBuddiesBeanImpl myChatBuddiesBean = new MyChatBuddiesBeanImpl();
        myChatBuddiesBean.setOpfid(info.getOpenfireId());
        myChatBuddiesBean.setName(info.getFirstName());
        _getActivity().pushFragments(tabId, ChatBoardFragment.newInstance(tabId, myChatBuddiesBean), true, true);
    }

    public final void sendCourseToSelectedProspect() {
        // The prospect is read again from the local store. The send goes ahead only if the courses
        // feature is on, the prospect is found and course data was passed in.
        LtdPAProspectInfo prospectInfo = ProspectsForIboServiceImpl.getProspectInfoFromDB(mSelectedProspect, getActivity());
        if (BuildConfigFactory.getCurrentBuildConfig().isCoursesFeatureEnabled() && prospectInfo != null && courseData != null) {
            prepareCourseDataForSending();
        }
    }

    public final void sendGiftToSelectedProspect() {
        // giftsPresist comes from the base class. Without it, or without the prospect in the
        // store, nothing happens.
        LtdPAProspectInfo prospectInfo = ProspectsForIboServiceImpl.getProspectInfoFromDB(mSelectedProspect, getActivity());
        if (prospectInfo != null && giftsPresist != null) {
            // Multiple gifts go to a non-logged-in prospect only when multiple web gifting is enabled
            if (prospectInfo.hasLoggedIn() || giftsPresist.getGiftSend() == null || giftsPresist.getGiftSend().size() <= 1) {
                prepareDataForMultipleSendGifts(prospectInfo);
            } else if (BuildConfigFactory.getCurrentBuildConfig().isMultipleWebGiftingEnabled()) {
                prepareDataForMultipleSendGifts(prospectInfo);
            } else {
                giftsPresist.getGiftSend().clear();
                if (giftSendHomeFragment != null) {
                    giftSendHomeFragment.showErrorMessage();
                }
                ((DefaultTabActivity) getContext()).popFragments();
            }
        }
    }

    public final void prepareCourseDataForSending() {
        // Hands the course and pid to the base class. The course is sent, and this screen popped,
        // only when the flow started from the course detail screen.
        setCourseDetail(courseData);
        setProspectId(mSelectedProspect);
        if (courseDetailFragment != null) {
            sendCourseToProspect();
            ((DefaultTabActivity) getContext()).popFragments();
        }
    }

    public final void prepareDataForMultipleSendGifts(final LtdPAProspectInfo prospectInfo) {
        // Gift data is taken straight from the creation arguments. From the gift detail screen the
        // gift is sent at once and this screen popped. From the gift home screen a confirmation
        // screen is pushed. With neither parent only the fields are set.
        setGiftQuantityDataReturnValue((GiftQuantityDataReturnValue) getArguments().getSerializable(BundleConstants.ProspectListFragmentConstant.GIFT_DATA.getValue()));
        setProspectId(mSelectedProspect);
        if (giftSendDetailsFragment != null) {
            sendGiftToProspect();
            ((DefaultTabActivity) getContext()).popFragments();
        } else { // from gift home
            if (giftSendHomeFragment != null) {
                launchSendMultipleFragmentScreen(prospectInfo);
            }
        }
    }

    public final void launchSendMultipleFragmentScreen(final LtdPAProspectInfo prospectInfo) {
        _getActivity().pushFragments("tab_ibo_prospect_identifier", SendGiftMultipleConfirmFragment.newInstance(prospectInfo.getPid()), true, false);
    }

    @Override
    public void onClick(View v) {
        // Adding prospects requires a completed business profile. The cross clears the search,
        // which refilters to the full list. Refresh hides the keyboard before fetching.
        switch (v.getId()) {
            case R.id.sort_prospect_btn:
                showSortDialog();
                break;
            case R.id.add_prospect_btn:
                if (getIboTabActivity().isIBOProfileCompleted()) {
                    showAddProspectDialog();
                } else {
                    DialogUtils.showDialogMessage(getActivity(), getString(R.string.ibo_business_profile_completion));
                }
                break;
            case R.id.crossBtn:
                inputSearch.setText("");
                hideKeyBoard();
                handleCancelSearchVisibility();
                break;
            case R.id.refresh_btn:
                hideKeyBoard();
                refresh();
                break;
        }
    }

    public final void showSortDialog() {

        // A custom dialog with a radio group. Every selection, including cancel, is handled and
        // dismissed in handleSortOptionSelection.
        final AppCompatDialog dialog = new AppCompatDialog(getContext(), R.style.customDialogCenteredTitle);
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ui_sort_prospect_dialouge);

        RadioGroup radioGroup = dialog.findViewById(R.id.ui_sort_prospect_dialogue_rg);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                handleSortOptionSelection(dialog, i);
            }
        });

        RadioButton ownership = dialog.findViewById(R.id.btn_sort_ownership);
        RadioButton hasLoggedIn = dialog.findViewById(R.id.btn_sort_hasloggedIn);
        RadioButton hasPlayedVideo = dialog.findViewById(R.id.btn_sort_hasPlayedVideo);
        RadioButton byProbability = dialog.findViewById(R.id.btn_sort_by_probability);
        RadioButton btnCustomerSort = dialog.findViewById(R.id.btn_sort_by_customer);
        RadioButton btnProspectSort = dialog.findViewById(R.id.btn_sort_by_prospect);

        // The buttons are hidden per build before the current option is checked. Status, first
        // name, last name and most recently added are always offered.
        setSortButtonVisibility(ownership, hasLoggedIn, hasPlayedVideo, byProbability, btnCustomerSort, btnProspectSort);
        setLastSortOption(ProspectListFragment.lastSortOption, radioGroup);
        dialog.show();
    }

    public final void setSortButtonVisibility(final RadioButton ownership, final RadioButton hasLoggedIn,
                                              final RadioButton hasPlayedVideo, final RadioButton byProbability,
                                              final RadioButton btnCustomerSort, final RadioButton btnProspectSort) {
        if (!BuildConfigFactory.getCurrentBuildConfig().isProspectSharingEnable()) {
            ownership.setVisibility(View.GONE);
        }

        if (!BuildConfigFactory.getCurrentBuildConfig().isSortByLoginAndGiftPlayedEnabled()) {
            hasLoggedIn.setVisibility(View.GONE);
            hasPlayedVideo.setVisibility(View.GONE);
        }

        if (!BuildConfigFactory.getCurrentBuildConfig().isRecommendationsFeatureEnabled()) {
            byProbability.setVisibility(View.GONE);
        }

        if (!BuildConfigFactory.getCurrentBuildConfig().isCustomerFeatureEnabled()) {
            btnCustomerSort.setVisibility(View.GONE);
            btnProspectSort.setVisibility(View.GONE);
        }
    }

    public final void showAddProspectDialog() {
        // The manual-add screen is created up front with this fragment as its update listener. A
        // prospect saved there calls onProspectsUpdated, which refreshes. Each choice dismisses
        // the dialog.
        final AppCompatDialog addProspectDialog = new AppCompatDialog(getContext(), R.style.customDialogCenteredTitle);
        addProspectDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        addProspectDialog.setContentView(R.layout.ui_add_prospect_dialouge);
        Button addProspectManuallyBtn = addProspectDialog.findViewById(R.id.ui_btn_add_prospect_manually);
        Button addProspectFromContactsBtn = addProspectDialog.findViewById(R.id.ui_btn_add_prospect_from_phone_contacts);
        Button cancelBtn = addProspectDialog.findViewById(R.id.ui_btn_add_prospect_cancel);
        Button quickAddProspects = addProspectDialog.findViewById(R.id.ui_btn_quick_add_prospects);
        final ProspectProfileFragment prospectProfileFragment = ProspectProfileFragment.newInstance(true);
        prospectProfileFragment.setProspectsUpdateListener(this);
        addProspectManuallyBtn.setOnClickListener(view -> {
            getIboTabActivity().pushFragments("tab_ibo_prospect_identifier", prospectProfileFragment, true, true);
            addProspectDialog.dismiss();
        });
        quickAddProspects.setOnClickListener(v -> {
            QuickAddProspectsFragment quickAddProspectsFragment = QuickAddProspectsFragment.newInstance();
            getIboTabActivity().pushFragments("tab_ibo_prospect_identifier", quickAddProspectsFragment, true, true);
            addProspectDialog.dismiss();
        });
        // The contacts screen opens only after the contacts permission is granted, either right
        // away or through onRequestPermissionsResult.
        addProspectFromContactsBtn.setOnClickListener(view -> {
            checkPhonebookPermissions();
            addProspectDialog.dismiss();
        });
        cancelBtn.setOnClickListener(v -> addProspectDialog.dismiss());
        addProspectDialog.show();
    }

    public final void showUpdateProspectDialog(final View view, final int position) {
        final AppCompatDialog updateRoleDialog = new AppCompatDialog(getContext(), R.style.customDialogCenteredTitle);
        updateRoleDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        updateRoleDialog.setContentView(R.layout.ui_update_prospect_role_dialogue);
        Button deleteProspectBtn = updateRoleDialog.findViewById(R.id.ui_btn_delete_prospect);
        Button switchRoleBtn = updateRoleDialog.findViewById(R.id.ui_btn_switch_role);
        Button cancelBtn = updateRoleDialog.findViewById(R.id.ui_btn_add_prospect_cancel);
        // The prospect is resolved from the attached adapter now. The role buttons later pass only
        // the position on to updateUserRole.
        final SectionListAdapter sectionListAdapter = (SectionListAdapter) listView.getAdapter();
        final SectionListItem itemSelected = (SectionListItem) sectionListAdapter.getItem(position);
        final LtdPAProspectInfo info = (LtdPAProspectInfo) itemSelected.getItem();

        // The label depends on whether the prospect's role equals the customer role's numeric
        // value.
        if (info.getUserRole() == Integer.parseInt(ApplicationConstants.UserRole.customer.getValue())) {
            switchRoleBtn.setText(getResources().getString(R.string.switch_to_prospect));
        } else {
            switchRoleBtn.setText(getResources().getString(R.string.switch_to_customer));
        }

        final ProspectProfileFragment prospectProfileFragment = ProspectProfileFragment.newInstance(true);
        prospectProfileFragment.setProspectsUpdateListener(this);

        deleteProspectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProspectDeleteDialog(view, position);
                updateRoleDialog.dismiss();
            }
        });
        // A customer is switched back at once with no purchase answer. For a prospect, a
        // confirmation dialog either opens the conversion screen or sends the switch with the
        // answer "No".
        switchRoleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.getUserRole() == Integer.parseInt(ApplicationConstants.UserRole.customer.getValue())) {
                    updateUserRole(position, null);
                } else {
                    new ConvertToCustomerDialog(requireActivity(), info.getFullNameWithSpaceHandled(), new IEventListner() {
                        @Override
                        public void onSuccess(String message) {
                            getIboTabActivity().pushFragments("tab_ibo_prospect_identifier", ConvertToCustomerFragment.newInstance(info), true, true);
                        }

                        @Override
                        public void onCancel() {
                            updateUserRole(position, "No");
                        }
                    }).start();
                }
                updateRoleDialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRoleDialog.dismiss();
            }
        });
        // The row greyed by the long press is repainted white as soon as the dialog opens.
        view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        updateRoleDialog.show();
    }

    public final void checkPhonebookPermissions() {
        // Opens the contacts screen right away when the helper reports the permission as
        // available. Otherwise the grant result arrives in onRequestPermissionsResult.
        if (PermissionsUtil.requestContactsPermission(this, 13)) {
            loadContactsFragment();
        }
    }

    public final void loadContactsFragment() {
        getIboTabActivity().pushFragments("tab_ibo_prospect_identifier", new PhoneBookContactListFragment(), true, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result is matched by the first permission's name, not by request code. Any grant
        // result for the contacts permission opens the contacts screen.
        if (permissions.length > 0 && Manifest.permission.READ_CONTACTS.equals(permissions[0])) {
            onContactsPermissionGranted(grantResults);
        }
    }

    public final void onContactsPermissionGranted(int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContactsFragment();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1989 is handled, and the result code is not checked. It repeats the
        // register tab and invitation time updates done on resume, using invitedProspect.
        if (requestCode == 1989) {
            updateRegisterTabVisbility();
            updateLastRegisterInvitationTimeOnServer(invitedProspect.getPid(), String.valueOf(Calendar.getInstance().getTimeInMillis()), "register");
        }
    }

    /**
     * Only sets the flag. The list is refetched in the next onResume.
     */
    public void onProspectDeleted() {
        deleteProspect = true;
    }

    public final void moveZeroRankProspectsToEnd(ArrayList<SectionListItem> items) {
        // Moves zero-rank rows to the end and keeps the order within both groups. The i-- revisits
        // the index after a removal shifts the next row down. For example, ranks [3,0,5,0] become
        // [3,5,0,0].
        if (items == null) return;
        ArrayList<SectionListItem> zeroRankItems = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            SectionListItem item = items.get(i);
            LtdPAProspectInfo info = (LtdPAProspectInfo) item.getItem();
            if (info.getRank().intValue() == 0) {
                zeroRankItems.add(items.get(i));
                items.remove(i);
                i--;
            }
        }
        items.trimToSize();
        items.addAll(zeroRankItems);
    }

    /**
     * Moves shared prospects to the end of the list.
     */
    public final void moveSharedProspectsToEnd(ArrayList<SectionListItem> items) {
        // Works the same way as the zero-rank move, using isSharedProspect with iboId. Run after
        // it in ProspectsListProcessor, the final order is own ranked, own zero-rank, shared
        // ranked, then shared zero-rank.
        if (items == null) return;
        ArrayList<SectionListItem> sharedItems = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            SectionListItem item = items.get(i);
            LtdPAProspectInfo info = (LtdPAProspectInfo) item.getItem();
            if (info.isSharedProspect(iboId)) {
                sharedItems.add(items.get(i));
                items.remove(i);
                i--;
            }
        }
        items.trimToSize();
        items.addAll(sharedItems);
    }

    /**
     * Builds the trending block on a background task and then loads the list, passing on the
     * fast-scroll flag given at construction.
     */
    public class TrendingProspectsProcessor extends CustomAsyncTask<ArrayList<SectionListItem>, Void, ArrayList<SectionListItem>> {

        public boolean isFastScrollEnabled;

        public TrendingProspectsProcessor(boolean isFastScrollEnabled) {
            this.isFastScrollEnabled = isFastScrollEnabled;
        }

        @Override
        public ArrayList<SectionListItem> doInBackground(ArrayList<SectionListItem>... items) {
            // The result is invited copies sorted by conversion probability, then ranked copies
            // sorted the same way and followed by the TRENDING separator, then every original
            // item. Trending prospects therefore appear twice: once in the block and once in their
            // own section. With the feature off, the items pass through unchanged.
            if (BuildConfigFactory.getCurrentBuildConfig().isRecommendationsFeatureEnabled()) {

                ArrayList<SectionListItem> invitedProspectsList = pullInvitedProspects(items[0]);

                ArrayList<SectionListItem> rankedList = pullRankedProspects(items[0]);

                Collections.sort(invitedProspectsList, prospectConversionProbabilityComparator);
                Collections.sort(rankedList, prospectConversionProbabilityComparator);

                if (rankedList != null && !rankedList.isEmpty()) {
                    SectionListItem sectionItem = getProspectSectionAsItem();
                    rankedList.add(sectionItem);
                }

                invitedProspectsList.addAll(rankedList);
                invitedProspectsList.addAll(items[0]);
                return invitedProspectsList;
            } else {
                return items[0];
            }
        }

        @Override
        public void onPostExecute(ArrayList<SectionListItem> list) {
            loadListViewFromItems(list, isFastScrollEnabled);
            stopProgressDialog();
        }

        /**
         * Makes new TRENDING items that point at the same prospects, so the originals stay in
         * their sections.
         */
        public final ArrayList<SectionListItem> pullInvitedProspects(ArrayList<SectionListItem> items) {
            ArrayList<SectionListItem> tempList = new ArrayList<SectionListItem>();
            for (int i = 0; i < items.size(); i++) {
                LtdPAProspectInfo info = (LtdPAProspectInfo) items.get(i).getItem();
                if (info.isInviteRecommended()) {
                    SectionListItem item = new SectionListItem();
                    item.setSection("TRENDING");
                    item.setItem(items.get(i).getItem());
                    tempList.add(item);
                }
            }
            return tempList;
        }

        /**
         * Takes prospects with a positive rank that are neither invite-recommended nor shared. For
         * example, a rank of 0 or a prospect shared with this user is left out.
         */
        public final ArrayList<SectionListItem> pullRankedProspects(ArrayList<SectionListItem> items) {
            ArrayList<SectionListItem> tempList = new ArrayList<SectionListItem>();
            for (int i = 0; i < items.size(); i++) {
                boolean isSharedProspect = ((LtdPAProspectInfo) items.get(i).getItem()).isSharedProspect(iboId);
                LtdPAProspectInfo info = (LtdPAProspectInfo) items.get(i).getItem();
                //Invite Recommendations have higher priority than Suggestions
                boolean isRecommended = info.isInviteRecommended();
                if (!isRecommended && info.getRank().intValue() > 0 && !isSharedProspect) {
                    SectionListItem item = new SectionListItem();
                    item.setItem(items.get(i).getItem());
                    item.setSection("TRENDING");
                    tempList.add(item);
                }
            }
            return tempList;
        }
    }

    /**
     * Used only for rank sort. It moves zero-rank and shared rows to the end off the UI thread and
     * loads the list without fast scroll.
     */
    public class ProspectsListProcessor extends CustomAsyncTask<ArrayList<SectionListItem>, Void, ArrayList<SectionListItem>> {

        private ProspectsListProcessor() {
        }

        @Override
        public ArrayList<SectionListItem> doInBackground(ArrayList<SectionListItem>... params) {
            moveZeroRankProspectsToEnd(params[0]);
            moveSharedProspectsToEnd(params[0]);
            return params[0];
        }

        @Override
        public void onPostExecute(ArrayList<SectionListItem> arrayList) {
            loadListViewFromItems(arrayList, false);
            // The staged tooltip is shown at most once per staging. Clearing both flags also stops
            // onActivityCreated from forcing another rank-sorted fetch.
            if (isSuggestionsTooltipStaged) {
                getIboTabActivity().showSuggestionsTooltip(isSuggestionsTooltipStagedForProspectScore);
                isSuggestionsTooltipStaged = false;
                isSuggestionsTooltipStagedForProspectScore = false;
            }
        }
    }

    /**
     * Filters arrayAdapter as the search text changes and rebuilds the section adapter over the
     * filtered result.
     */
    public class InputTextWatcher implements TextWatcher, Filter.FilterListener {

        private InputTextWatcher() {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (arrayAdapter != null) {
                // A smaller count than before means characters were removed. For example, "ab" to
                // "a" gives before 1 and count 0. Nothing happens until the first adapter exists.
                if (count < before) {
                    // we're deleting char so we need to reset to the original list
                    arrayAdapter.resetList();
                }
                arrayAdapter.getFilter().filter(s, this);
                if (s.length() > 0) {
                    cancelSearch.setVisibility(View.VISIBLE);
                } else {
                    handleCancelSearchVisibility();
                }
            }
        }

        @Override
        public void onFilterComplete(int count) {
            // A new section adapter is built over the filtered arrayAdapter, so headers and
            // indexer labels cover only the matches. The match count itself is not used.
            sectionAdapter = new SectionListAdapter(_getActivity().getLayoutInflater(), arrayAdapter);
            sectionAdapter.setSectionViewId(R.layout.ui_prospect_list_section_row);
            sectionAdapter.setSections(getIndexerList());
            listView.setAdapter(sectionAdapter);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

    }

    /**
     * The change is sent to the server, and the reply reaches onSuccess with id 159. Only then is
     * the local list rebuilt.
     */
    public final void updateUserRole(final int position, final String amwayPurchased) {
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            SectionListAdapter sectionListAdapter = (SectionListAdapter) listView.getAdapter();
            if (sectionListAdapter != null) {
                if (SMNetworkUtility.isNetworkAvailable(getActivity())) {
                    startProgressDialog(ApplicationConstants.DialogMessages.UPDATING.getValue());
                    SectionListItem itemSelected = (SectionListItem) sectionListAdapter.getItem(position);
                    final LtdPAProspectInfo info = (LtdPAProspectInfo) itemSelected.getItem();
                    HashMap<String, String> params = new HashMap<>();
                    // Flips the role as 1 minus the current value, so 0 becomes 1 and 1 becomes 0.
                    params.put("role", String.valueOf(1 - info.getUserRole()));
                    // The purchase answer is sent only when given: null when switching a customer
                    // back, "No" when the conversion prompt is declined.
                    if (amwayPurchased != null) {
                        params.put("amway_purchased", amwayPurchased);
                    }

                    // Empty strings are sent for missing purchase details, so those keys are
                    // always present in the request.
                    if (info.getAmwayPurchasedAt() != null && !info.getAmwayPurchasedAt().isEmpty()) {
                        params.put("amway_purchased_at", info.getAmwayPurchasedAt());
                    } else {
                        params.put("amway_purchased_at", "");
                    }

                    if (info.getAmwayPurchasedCategory() != null && info.getAmwayPurchasedCategory().length != 0) {
                        getCategoriesParams(info.getAmwayPurchasedCategory(), params);
                    } else {
                        params.put("amway_purchased_category", "");
                    }

                    RestCallback callback = new RestCallback(getContext(), this, 159);
                    ApplicationController.getRestClient().getApiService().updateUserRole(info.getPid(), params, "1").enqueue(callback);
                }
            }
        } else {
            DialogUtils.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }
    }

    /**
     * Expands the categories into indexed keys. For example, ["x","y"] gives the keys ending in
     * [0] and [1], with the values "x" and "y".
     */
    public final void getCategoriesParams(final String[] amwayPurchasedCategory, final HashMap<String, String> params) {
        int i = 0;
        for (final String category : amwayPurchasedCategory) {
            params.put("amway_purchased_category[" + i + "]", category);
            i++;
        }
    }

    public final void updateRegisterTabVisbility() {
        // Uses invitedProspect's pid. The reply reaches onSuccess with id 107.
        final RestCallback callback = new RestCallback(getContext(), this, 107);
        ApplicationController.getRestClient().getApiService().changeProspectTabVisibility(LPUtility.getCurrentUserId(getContext()), "register", ApplicationConstants.OnOFFStatusConstants.ON.getValue(), invitedProspect.getPid()).enqueue(callback);
    }

    public static void setInvitedProspect(LtdPAProspectInfo invitedProspect) {
        ProspectListFragment.invitedProspect = invitedProspect;
    }

    @Override
    public void onFailure(ServerResponse error, int endPointId) {
        stopProgressDialog();
        NetworkUtil.showServerNotResponding(getContext());
    }

    @Override
    public void onSuccess(Object result, int endPointId) {
        // Only the fetch (id 125) and the role update (id 159) started a progress dialog, so only
        // those branches stop it.
        super.onSuccess(result, endPointId);
        if (endPointId == 107) {
            ProspectVisibilityResponseHolder respHolder = (ProspectVisibilityResponseHolder) result;
            if (respHolder != null && respHolder.getResponse() != null && respHolder.getResponse().isStatus()) {
                // After the server confirms, the invited prospect's REGISTER column in the local
                // PROSPECT_TABS table is set to "1".
                ContentValues values = new ContentValues();
                values.put("REGISTER", "1");
                DBAdapter adapter = DBAdapter.getInstance(getActivity());
                adapter.updateQuery("PROSPECT_TABS", values, "PID= ? ", new String[]{invitedProspect.getPid()});
            }
        } else if (endPointId == 108) {
            ShareProspectResponseHolder responseHolder = (ShareProspectResponseHolder) result;
            handleSetInvitationDetailsCallResponse(responseHolder);
        } else if (endPointId == 125) {
            stopProgressDialog();
            ProspectListResponseHolder responseHolder = (ProspectListResponseHolder) result;
            handleFetchProspectListResponse(responseHolder);
        } else if (endPointId == 159) {
            stopProgressDialog();
            ProspectProfileResponseHolder responseHolder = (ProspectProfileResponseHolder) result;
            handleProspectResponse(responseHolder);
        }
    }

    public final void saveLatestProspectData(final ProspectProfileResponseHolder responseHolder) {
        // The server copy is written to the store on a background task. The store is then read
        // again, and the matching entry is replaced with the server copy, so the new role shows
        // even before that write lands.
        final LtdPAProspectInfo info = responseHolder.getResponse().getData().getUserInfo();
        new PersistProspectsListTask(DBAdapter.getInstance(getContext()), info).execute();
        AnalyticsTracker.getInstance(getContext()).trackCreateOrUpdateProspectEvent(info.getIboId(), info.getPid(), false);
        prospects.clear();
        prospects = insertProspects.getListOfProspects();
        for (int i = 0; i < prospects.size(); i++) {
            if (((LtdPAProspectInfo) prospects.get(i)).getPid().equals(info.getPid())) {
                prospects.set(i, info);
                break;
            }
        }
        Collections.sort(prospects, prospectComparator);
        sortedListViewItems(lastSortOption, info);
        final String iboOpenfireId = BuildConfigFactory.getCurrentBuildConfig().getOpenFirePrefix().toUpperCase() + info.getIboId();
        String fromRole;
        String toRole;
        // A role of 0 is reported as prospect to customer, and any other value as customer to
        // prospect.
        if (info.getUserRole() == 0) {
            fromRole = ApplicationConstants.UserRole.prospect.name();
            toRole = ApplicationConstants.UserRole.customer.name();
        } else {
            fromRole = ApplicationConstants.UserRole.customer.name();
            toRole = ApplicationConstants.UserRole.prospect.name();
        }
        AnalyticsTracker.getInstance(getContext()).writeProspectRole(fromRole, info.getOpenfireId(), iboOpenfireId);
        AnalyticsTracker.getInstance(getContext()).trackUserSwitchRoleEvent(info.getPid(), fromRole, toRole);
        // With the revoke gift feature, reclaimed gifts are listed one per line as "sku - title".
        // An empty list shows the no-gifts message, and a null list falls back to the server
        // message.
        if (BuildConfigFactory.getCurrentBuildConfig().isRevokeGiftFeatureEnabled()) {
            if (responseHolder.getResponse().getData().getReclaimedGifts() != null) {
                if (!responseHolder.getResponse().getData().getReclaimedGifts().isEmpty()) {
                    StringBuilder msgBuilder = new StringBuilder();
                    for (ProspectProfileData.ReclaimedGift gift : responseHolder.getResponse().getData().getReclaimedGifts()) {
                        msgBuilder.append(gift.getSku() + " - " + gift.getTitle());
                        msgBuilder.append("\n");
                    }
                    DialogUtils.showDialogMessageWithTitle(getContext(), getString(R.string.reclaimed_gifts), msgBuilder.toString());
                } else {
                    DialogUtils.showDialogMessageWithTitle(getContext(), getString(R.string.reclaimed_gifts), getString(R.string.no_gifts_to_reclaim));
                }
            } else {
                DialogUtils.showDialogMessage(getContext(), responseHolder.getResponse().getMessage());
            }
        } else {
            DialogUtils.showDialogMessage(getContext(), responseHolder.getResponse().getMessage());
        }
    }

    public final void handleProspectResponse(final ProspectProfileResponseHolder responseHolder) {
        // A failed role update only shows the server message, and the list is not rebuilt.
        if (responseHolder.getResponse().isStatus()) {
            saveLatestProspectData(responseHolder);
        } else {
            getCommonMessagesUtils().okBtnDialog(responseHolder.getResponse().getMessage(), getActivity());
        }
    }

    @Override
    public void onFailure(Exception e, int code) {
        DebugHelper.printException(e);
    }

    public final void handleFetchProspectListResponse(ProspectListResponseHolder responseHolder) {
        // Progress has already been stopped by onSuccess. A null holder or a false status leaves
        // the list as it was.
        if (responseHolder == null) {
            return;
        }
        if (responseHolder.getResponse().isStatus()) {
            // Clearing both flags means the next onActivityCreated reads the local store instead
            // of fetching again.
            ProspectListPresist.getInstance().setRefresh(false);
            RecommendationsUtils.setNewRecommendationsReady(getContext(), false);
            prospects = responseHolder.getResponse().getData().getProspects();
            Collections.sort(prospects, prospectComparator);
            sortedListViewItems(lastSortOption, null);
            inputSearch.setText(searchString);
            // The fetched list is written to the store on a background task after the screen is
            // rebuilt from memory.
            new InsertProspectsListTask(getContext(), insertProspects, prospects).execute();
        }
    }

    /**
     * Rebuilds the labels from the adapter's filtered items, showing TRENDING as the star and
     * adding each label once. For example, sections TRENDING, A, A, C give "★ # A C" when
     * recommendations are on.
     */
    public final String getIndexerList() {
        indexerSectionsList.clear();
        if (BuildConfigFactory.getCurrentBuildConfig().isRecommendationsFeatureEnabled()) {
            indexerSectionsList.add("\u2605");
        }
        indexerSectionsList.add("#");
        for (int i = 0; i < arrayAdapter.getFilteredItems().size(); i++) {
            SectionListItem item = (SectionListItem) arrayAdapter.getFilteredItems().get(i);
            String section = item.getSection();
            if (section.equalsIgnoreCase("TRENDING")) {
                section = "\u2605";
            }

            if (!indexerSectionsList.contains(section)) {
                indexerSectionsList.add(section);
            }
        }

        return indexerSectionsList.toString().replaceAll("\\[", "").replaceAll("\\]", "").replaceAll(",", "");
    }

    /**
     * These setters let other screens stage the suggestions tooltip. ProspectsListProcessor
     * consumes the flags after a rank-sorted load.
     */
    public static void setIsSuggestionsTooltipStaged(boolean flag) {
        ProspectListFragment.isSuggestionsTooltipStaged = flag;
    }

    public static void setIsSuggestionsTooltipStagedForProspectScore(boolean flag) {
        ProspectListFragment.isSuggestionsTooltipStagedForProspectScore = flag;
    }

    public static ApplicationConstants.ProspectListSortoptions getLastSortOption() {
        return lastSortOption;
    }

    @Override
    public void onProspectsUpdated() {
        refresh();
    }

    public final void handleSortOptionSelection(final AppCompatDialog dialog, final int val) {
        // The search is cleared first so that the rebuilt list is not shown filtered by old text.
        // The matching branch rebuilds with its option and remembers it. Every path, including
        // cancel, ends by dismissing the dialog.
        inputSearch.setText("");
        hideKeyBoard();
        switch (val) {
            case R.id.btn_sort_ownership: {
                sortedListViewItems(ApplicationConstants.ProspectListSortoptions.SORT_BY_SHARED, null);
                ProspectListFragment.lastSortOption = ApplicationConstants.ProspectListSortoptions.SORT_BY_SHARED;
            }
            break;
            case R.id.btn_sort_by_status: {
                sortedListViewItems(ApplicationConstants.ProspectListSortoptions.SORT_BY_STATUS, null);
                ProspectListFragment.lastSortOption = ApplicationConstants.ProspectListSortoptions.SORT_BY_STATUS;
            }
            break;
            case R.id.btn_sort_alphabatically: {
                sortedListViewItems(ApplicationConstants.ProspectListSortoptions.SORT_BY_NAME, null);
                ProspectListFragment.lastSortOption = ApplicationConstants.ProspectListSortoptions.SORT_BY_NAME;
            }
            break;
            case R.id.btn_sort_alphabatically_l: {
                sortedListViewItems(ApplicationConstants.ProspectListSortoptions.SORT_BY_LAST_NAME, null);
                ProspectListFragment.lastSortOption = ApplicationConstants.ProspectListSortoptions.SORT_BY_LAST_NAME;
            }
            break;
            case R.id.btn_sort_mostRecentlyAdded: {
                sortedListViewItems(ApplicationConstants.ProspectListSortoptions.SORT_BY_MOST_RECENTLY_ADDED, null);
                ProspectListFragment.lastSortOption = ApplicationConstants.ProspectListSortoptions.SORT_BY_MOST_RECENTLY_ADDED;
            }
            break;
            case R.id.btn_sort_hasloggedIn: {
                sortedListViewItems(ApplicationConstants.ProspectListSortoptions.SORT_BY_LOGGED_IN, null);
                ProspectListFragment.lastSortOption = ApplicationConstants.ProspectListSortoptions.SORT_BY_LOGGED_IN;
            }
            break;
            case R.id.btn_sort_by_probability: {
                sortedListViewItems(ApplicationConstants.ProspectListSortoptions.SORT_BY_RANK, null);
                ProspectListFragment.lastSortOption = ApplicationConstants.ProspectListSortoptions.SORT_BY_RANK;
                AnalyticsTracker.getInstance(_getActivity()).trackSortedProspectsPageViewedEvent();
            }
            break;
            case R.id.btn_sort_hasPlayedVideo: {
                sortedListViewItems(ApplicationConstants.ProspectListSortoptions.SORT_BY_PLAYED_VIDEO, null);
                ProspectListFragment.lastSortOption = ApplicationConstants.ProspectListSortoptions.SORT_BY_PLAYED_VIDEO;
            }
            break;
            case R.id.btn_sort_by_customer: {
                sortedListViewItems(ApplicationConstants.ProspectListSortoptions.SORT_BY_CUSTOMER, null);
                ProspectListFragment.lastSortOption = ApplicationConstants.ProspectListSortoptions.SORT_BY_CUSTOMER;
            }
            break;
            case R.id.btn_sort_by_prospect: {
                sortedListViewItems(ApplicationConstants.ProspectListSortoptions.SORT_BY_PROSPECT, null);
                ProspectListFragment.lastSortOption = ApplicationConstants.ProspectListSortoptions.SORT_BY_PROSPECT;
            }
            break;
            case R.id.btn_sort_cancel:
                dialog.dismiss();
                break;
        }
        dialog.dismiss();
    }

    public final void setLastSortOption(final ApplicationConstants.ProspectListSortoptions lastSortOption, RadioGroup radioGroup) {
        // Checks the radio button for the given option. The parameter shadows the static field,
        // and an option with no button leaves the group unchecked.
        if (lastSortOption == ApplicationConstants.ProspectListSortoptions.SORT_BY_NAME) {
            radioGroup.check(R.id.btn_sort_alphabatically);
        } else if (lastSortOption == ApplicationConstants.ProspectListSortoptions.SORT_BY_LAST_NAME) {
            radioGroup.check(R.id.btn_sort_alphabatically_l);
        } else if (lastSortOption == ApplicationConstants.ProspectListSortoptions.SORT_BY_STATUS) {
            radioGroup.check(R.id.btn_sort_by_status);
        } else if (lastSortOption == ApplicationConstants.ProspectListSortoptions.SORT_BY_SHARED) {
            radioGroup.check(R.id.btn_sort_ownership);
        } else if (lastSortOption == ApplicationConstants.ProspectListSortoptions.SORT_BY_MOST_RECENTLY_ADDED) {
            radioGroup.check(R.id.btn_sort_mostRecentlyAdded);
        } else if (lastSortOption == ApplicationConstants.ProspectListSortoptions.SORT_BY_LOGGED_IN) {
            radioGroup.check(R.id.btn_sort_hasloggedIn);
        } else if (lastSortOption == ApplicationConstants.ProspectListSortoptions.SORT_BY_RANK) {
            radioGroup.check(R.id.btn_sort_by_probability);
        } else if (lastSortOption == ApplicationConstants.ProspectListSortoptions.SORT_BY_PLAYED_VIDEO) {
            radioGroup.check(R.id.btn_sort_hasPlayedVideo);
        } else if (lastSortOption == ApplicationConstants.ProspectListSortoptions.SORT_BY_CUSTOMER) {
            radioGroup.check(R.id.btn_sort_by_customer);
        } else if (lastSortOption == ApplicationConstants.ProspectListSortoptions.SORT_BY_PROSPECT) {
            radioGroup.check(R.id.btn_sort_by_prospect);
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once. refresh() shows its own progress dialog instead.
        swipeRefreshLayout.setRefreshing(false);
        refresh();
    }

    public final void updateLastRegisterInvitationTimeOnServer(String prospectId, String time, String type) {
        // Sends the prospect id, the time and the type. The reply reaches onSuccess with id 108.
        final RestCallback callback = new RestCallback(getContext(), this, 108);
        ApplicationController.getRestClient().getApiService().setInvitationDetails(prospectId, time, type).enqueue(callback);
    }

    public final void handleSetInvitationDetailsCallResponse(final ShareProspectResponseHolder responseHolder) {
        // A non-empty message is treated as success, and the invitation time is then stored
        // locally for invitedProspect.
        if (responseHolder != null && responseHolder.getResponse() != null && !CommonValidationsUtils.isEmpty(responseHolder.getResponse().getMessage())) {
            InviteToTenantUtil.getInstance(_getActivity()).updateLastRegisterInvitationTime(invitedProspect.getPid());
        }
    }

    /**
     * WHETHER THE LEAD CUSTOMER TOOLTIP SHOULD BE SHOWN.
     */
    public final boolean shouldShowTooltip() {
        // Becomes false once this instance has shown the tooltip or the saved counter has reached
        // 1. In practice it shows only until the first successful display.
        if (!isTooltipShown && AppPreference.getInt(requireContext(), "TOOLTIP_COUNT_PREFERENCE") < 1) {
            return true;
        }
        return false;
    }

    /**
     * SHOWS TOOLTIP AFTER A DELAY PROPORTIONAL TO THE INDEX.
     */
    public final void delayTooltip(final int index) {
        // The delay is 20 ms per row, so row 10 waits 200 ms, giving farther rows more time to
        // scroll into view. The body then runs on the UI thread and re-checks the flag.
        new Handler().postDelayed(() -> requireActivity().runOnUiThread(() -> {
            if (!isTooltipShown) {
                showTooltip(index);
            }
        }), 20 * index);
    }

    /**
     * SHOWS TOOLTIP.
     */
    public final void showTooltip(final int index) {
        Balloon balloon = new Balloon.Builder(requireContext())
                .setArrowSize(10)
                .setArrowOrientation(ArrowOrientation.TOP)
                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                .setTextSize(15f)
                .setPadding(10)
                .setText(getString(R.string.tooltip_text))
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.goblinGreen))
                .build();
        // Converts the absolute row to a child index. For example, row 12 with the first visible
        // row at 9 is child 3. If that child or its rank icon is not present, nothing is shown and
        // the flag stays false.
        final int currentIndex = index - listView.getFirstVisiblePosition();
        if (listView.getChildAt(currentIndex) != null) {
            final View view = listView.getChildAt(currentIndex).findViewById(R.id.ui_prospect_rank_icon);
            if (view != null) {
                balloon.showAlignBottom(view);
                isTooltipShown = true;
                incrementCount();
            }
        }
    }

    /**
     * INCREMENTS THE TOOLTIP SHOWN COUNTER.
     */
    public final void incrementCount() {
        // Adds one to the saved counter that shouldShowTooltip checks against 1.
        int count = AppPreference.getInt(requireContext(), "TOOLTIP_COUNT_PREFERENCE");
        AppPreference.saveInt(requireContext(), count + 1, "TOOLTIP_COUNT_PREFERENCE");
    }

}
