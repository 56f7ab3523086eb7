/*
 * Shows the audio gifts, video gifts and courses the current user can send, and lets the user pick
 * several gifts and send them either to the prospect whose id came in the arguments or to a
 * prospect chosen afterwards from a list. A gift load enqueues a network call with request code
 * 119, whose reply passes through handleGiftsListResponse, processList (cache the tab's copy),
 * updateList (filter) and sortedListViewItems (wrap, sort), then reaches the list adapter. Courses
 * load through the gift service and arrive in onSuccess(String). Shared state is giftQuantityData,
 * which always holds the current tab's gifts, the selectedTab string, and the static
 * lastSortOption, which is kept in preferences across pause and resume. GiftHandler recounts the
 * selection whenever the adapter posts a message and switches the toolbar into or out of
 * multi-select mode.
 */
package com.rensatia.adv.fragment.iboprospects.gifts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.confiz.customasynctask.CustomAsyncTask;
import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.adapter.SendCoursesAdapter;
import com.rensatia.adv.adapter.SendGiftsAdapter;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.fragment.iboprospects.newprospect.prospectlist.ProspectListFragment;
import com.rensatia.adv.listener.CourseClickListener;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.model.SectionListItem;
import com.rensatia.adv.model.course.Course;
import com.rensatia.adv.model.course.CoursesData;
import com.rensatia.adv.model.course.CoursesResponseHolder;
import com.rensatia.adv.model.gift.giftquantity.GiftQuantityData;
import com.rensatia.adv.model.gift.giftquantity.GiftQuantityDataHolder;
import com.rensatia.adv.model.gift.giftquantity.GiftQuantityDataReturnValue;
import com.rensatia.adv.model.gift.giftquantity.GiftQuantityHolder;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.GiftService;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.serviceprovider.impl.GiftServiceImpl;
import com.rensatia.adv.serviceprovider.impl.ProspectsForIboServiceImpl;
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.CoursesUtil;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.MediaHeaderUtil;
import com.rensatia.adv.util.ViewUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.SendGiftsPresist;
import com.rensatia.adv.util.comparators.GiftListTimeComparator;
import com.rensatia.adv.util.comparators.SectionListItemComparator;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import utils.CommonValidationsUtils;

/**
 * This is for send gift feature for Ibo and Prospects.
 */
public class GiftSendHomeFragment extends BaseFragment implements
        View.OnClickListener, IEventListner, CourseClickListener, ServerConnectListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The transient fields below are left out of Java serialization of this fragment, so views and
     * services must be rebuilt in onCreate or onCreateView rather than restored.
     */
    private static final long serialVersionUID = 1L;
    public transient ImageButton sortGiftsBtn;
    public transient ListView itemsList;
    public transient Button giftMultiple;
    public transient Button sendGiftButton;
    public transient TextView noItemsAvailable;
    public transient Button audioView;
    public transient Button videoView;
    public transient TableLayout audioVideoHeader;
    public transient Button cancelGiftMultiple;
    public transient ImageButton refreshBtn;
    /**
     * Given to every SendGiftsAdapter so that a change in the selection can reach GiftHandler,
     * which recounts the selected items and updates the send bar.
     */
    public transient GiftHandler handler = new GiftHandler();
    /**
     * These three flags are the display mode passed to the adapter: check-box (selection) mode is
     * true/true/false, and plain list mode is false/true/true.
     */
    public boolean showCheckBox;
    public boolean showQuantity;
    public boolean nextArrow;
    /**
     * True while at least one gift is checked; the tab switches ignore taps in this mode and
     * handleGiftsList leaves it on its next call.
     */
    public boolean isMultipleGiftsShown;
    public boolean isVideoSharingEnabled;
    public transient LinearLayout sendGiftLinearLayout;
    public transient Button courseView;
    public boolean isCoursesFeatureEnabled;
    public transient Comparator giftTimeComparator;
    public transient String prospectId;
    public transient View view;
    /**
     * Points at whichever holder belongs to the current tab, so sorting, counting, sending and
     * cancelling all work on the gifts that are on screen.
     */
    public transient GiftQuantityHolder giftQuantityData;
    public transient CoursesData coursesData;
    /**
     * Per-tab caches filled by processList; when one is non-null, switching back to its tab reuses
     * it instead of calling the network.
     */
    public transient GiftQuantityHolder giftAudioQuantityData;
    public transient GiftQuantityHolder giftVideoQuantityData;
    //segmented header control
    public transient MediaHeaderUtil headerUtil;
    /**
     * One of "audio", "video" or "course"; the loaders and processList read it to decide where a
     * reply is stored, so it must be set before a load starts.
     */
    public String selectedTab = "audio";
    public transient SwipeRefreshLayout swipeRefreshLayout;
    public transient GiftService giftService;
    public transient S3Services s3Services;
    /**
     * Built in onCreate from the S3 keys and later used to build course thumbnails.
     */
    public transient AWSCredentials myCredentials;
    /**
     * Static, so every instance shares the last chosen sort order; it is written to preferences in
     * onPause and read back in onResume.
     */
    public static ApplicationConstants.GiftsSortOptions lastSortOption = ApplicationConstants.GiftsSortOptions.SORT_ALPHABETICALLY;
    /**
     * Set from outside through the setter; onStart consumes it once to reload the list after a
     * send.
     */
    public static boolean hasReturnedAfterSendingItem = false;
    public final transient Comparator sectionListItemComparator = new SectionListItemComparator();

    public static void setHasReturnedAfterSendingItem(boolean hasReturnedAfterSendingItem) {
        GiftSendHomeFragment.hasReturnedAfterSendingItem = hasReturnedAfterSendingItem;
    }

    /**
     * Reads both keys from s3Services, so it can only run after s3Services has been assigned, as
     * onCreate does.
     */
    public final BasicAWSCredentials getAWSCredentials() {
        return new BasicAWSCredentials(
                s3Services.getS3AccessKey(),
                s3Services.getS3SecretKey()
        );
    }

    /**
     * The fragment_id argument names the tab this fragment lives in, and the adapter and course
     * clicks use it to push follow-up screens onto that tab. getBundleValues reads back only the
     * prospect id.
     */
    public static GiftSendHomeFragment newInstance(String prospectId, String tabId,
                                                   String hasProspectLoggedIn) {
        GiftSendHomeFragment fragment = new GiftSendHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BundleConstants.GiftSendHomeFragmentConstant.PROSPECT_ID.getValue(), prospectId);
        bundle.putString(BundleConstants.GiftSendHomeFragmentConstant.HAS_PROSPECT_LOGGED_IN.getValue(), hasProspectLoggedIn);
        bundle.putString("fragment_id", tabId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Test", "re-create");
        // The two feature flags must be set here, before onCreateView, because
        // initializeUIResources builds the header from them.
        isVideoSharingEnabled = BuildConfigFactory.getCurrentBuildConfig().isVideoSharingEnable();
        isCoursesFeatureEnabled = BuildConfigFactory.getCurrentBuildConfig().isCoursesFeatureEnabled();
        s3Services = new S3ServicesImpl(getContext());
        myCredentials = getAWSCredentials();

        if (getArguments() != null) {
            getBundleValues(getArguments());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the constant's text so that onResume can turn it back into an enum constant.
        AppPreference.saveValue(getContext(), lastSortOption.toString(), "last_gift_sorting_option");
    }


    @Override
    public void onResume() {
        super.onResume();
        // valueOf throws if the stored text is not a constant name. When nothing has been saved
        // yet, the default is the SORT_ALPHABETICALLY name.
        lastSortOption = ApplicationConstants.GiftsSortOptions.valueOf(AppPreference.getValue(getContext(),
                "last_gift_sorting_option", ApplicationConstants.GiftsSortOptions.SORT_ALPHABETICALLY.name()));
    }

    public final void getBundleValues(Bundle bundle) {
        prospectId = bundle.getString(BundleConstants.GiftSendHomeFragmentConstant.PROSPECT_ID.getValue());
        // The id is null when the fragment was opened without a prospect, and sendGifts then
        // routes the user through the prospect list.
        setProspectId(prospectId);
    }

    /**
     * The inflated view is kept in a field, so when the fragment comes back from the back stack
     * the same view is returned and no list is loaded again.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup root, Bundle savedInstanceState) {

        if (null == view) {
            view = layoutInflater.inflate(R.layout.ui_gift_send_ui, root, false);
            initializeUIResources(view);
            addOnClickListner(this);

            handleGiftsList();
            if (isCoursesFeatureEnabled) {
                handleCourses();
            }
        }
        return view;
    }


    public final void handleCourses() {


    }

    /**
     * When gifts are already loaded and the user is in multi-select mode, the mode flag is cleared
     * and the list is redrawn with check boxes. Otherwise the cached list for the current tab is
     * emptied and a fresh copy is fetched. On a first load giftQuantityData is still null, so the
     * audio list is requested.
     */
    public final void handleGiftsList() {
        if (giftQuantityData != null) {
            if (isMultipleGiftsShown) {
                isMultipleGiftsShown = false;
                showCheckBox = true;
                showQuantity = true;
                nextArrow = false;
                sortedListViewItems(lastSortOption);
            } else {

                if ("audio".equalsIgnoreCase(selectedTab)) {
                    if (giftAudioQuantityData != null) {
                        // Emptying the cached list here means stale entries cannot be shown while
                        // the new request is in flight.
                        giftAudioQuantityData.getData().getD().getReturnValue().clear();
                    }
                    loadSendGiftsList(false);
                } else {
                    if ("video".equalsIgnoreCase(selectedTab)) {
                        if (giftVideoQuantityData != null) {
                            giftVideoQuantityData.getData().getD().getReturnValue().clear();
                        }
                        loadSendGiftsList(true);
                    }
                }
            }
        } else {
            loadSendGiftsList(false);
        }

        // This runs after every call, so the notice about unlimited-only gifts can appear each
        // time the list is handled.
        showUnlimitedGiftDialog();
    }

    public final void showUnlimitedGiftDialog() {
        if (showOnlyUnlimitedGifts()) {
            DialogUtils.showDialogMessageWithTitle(getActivity(), getActivity().getString(R.string.prospect_info_gift), getActivity().
                    getString(R.string.msg_only_unlimited_gift_available) + getPhoneNumberAddMessage());
        }
    }

    public final String getPhoneNumberAddMessage() {
        // Adds a leading space so the extra sentence can be appended directly to the
        // unlimited-gift message; it returns the empty string when no phone-number hint applies.
        return isPhoneNumberNotSetForProspect() ? " " + getActivity().getString(R.string.msg_add_number_then_send_gift) : "";
    }

    public final boolean isPhoneNumberNotSetForProspect() {
        LtdPAProspectInfo ltdPAProspectInfo = ProspectsForIboServiceImpl.getProspectInfoFromDB(prospectId, getActivity());
        // True only when the build asks for the web-gift message and the prospect stored in the
        // database has an empty cell number.
        return BuildConfigFactory.getCurrentBuildConfig().shouldShowWebGiftMessageOnSend() && CommonValidationsUtils.isEmpty(ltdPAProspectInfo.getCellNo());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sort_gifts_btn: {
                showSortDialog();
                break;
            }
            // The multi-select button. With a fixed prospect, entering selection mode is allowed
            // when multiple web gifting is enabled or the prospect has logged in; otherwise an
            // error dialog is shown. Without a prospect, selection mode is always entered.
            case R.id.sendImageButton: {
                if (prospectId != null) {
                    LtdPAProspectInfo ltdPaProspectInfo = ProspectsForIboServiceImpl.getProspectInfoFromDB(prospectId, getActivity());
                    if (BuildConfigFactory.getCurrentBuildConfig().isMultipleWebGiftingEnabled()) {
                        setData();
                    } else if (!ltdPaProspectInfo.hasLoggedIn()) {
                        DialogUtils.showDialogMessage(getContext(), getContext().getResources().getString(R.string.multiple_webgifts_cannot_be_sent));
                    } else {
                        setData();
                    }
                } else {
                    setData();

                }

                break;
            }
            case R.id.send_gift_ui_button: {
                sendGifts();
                break;
            }
            case R.id.view_audios: {
                viewGiftAudios();
                break;
            }
            case R.id.view_videos: {
                viewGiftVideos();
                break;
            }

            case R.id.view_courses: {
                viewCourses();
                break;
            }

            case R.id.cancelMultipleGifts: {
                cancelMultipleGifts();
                break;
            }
            case R.id.refreshGifts: {
                refreshGifts();
                break;
            }
            default:
                break;
        }

    }

    public final void showSortDialog() {
        AppCompatDialog sortDialog = new AppCompatDialog(getContext(), R.style.customDialogCenteredTitle);
        sortDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        sortDialog.setContentView(R.layout.ui_sort_gifts_dialog);

        RadioGroup radioGroupSorting = sortDialog.findViewById(R.id.ui_sort_gifts_dialogue_rg);
        // The current option is checked before the listener is attached, so it does not re-sort.
        setLastSortOption(lastSortOption, radioGroupSorting);
        radioGroupSorting.setOnCheckedChangeListener((group, checkedId) -> handleSortOptionSelection(sortDialog, checkedId));
        sortDialog.show();
    }

    /**
     * Each recognised radio id stores the new option in the static field and re-sorts with it. An
     * unknown id changes nothing, but the dialog is still dismissed.
     */
    public final void handleSortOptionSelection(AppCompatDialog sortDialog, int checkedId) {
        switch (checkedId) {
            case R.id.btn_sort_alphabetically:
                lastSortOption = ApplicationConstants.GiftsSortOptions.SORT_ALPHABETICALLY;
                sortedListViewItems(lastSortOption);
                break;
            case R.id.btn_sort_by_gift_date:
                lastSortOption = ApplicationConstants.GiftsSortOptions.SORT_BY_GIFT_DATE;
                sortedListViewItems(lastSortOption);
                break;
            case R.id.btn_sort_by_quantity:
                lastSortOption = ApplicationConstants.GiftsSortOptions.SORT_BY_QUANTITY;
                sortedListViewItems(lastSortOption);
                break;
            case R.id.btn_sort_by_release_date:
                lastSortOption = ApplicationConstants.GiftsSortOptions.SORT_BY_RELEASE_DATE;
                sortedListViewItems(lastSortOption);
                break;

        }
        sortDialog.dismiss();
    }

    /**
     * Each gift is wrapped in a SectionListItem whose section comes from the gift service for the
     * chosen option. For the two date options a GiftListTimeComparator is also built on the
     * matching date field. The date options sort with that comparator and the others with the
     * section comparator. A null list does nothing.
     */
    public final void sortedListViewItems(ApplicationConstants.GiftsSortOptions sortOption) {
        ArrayList<SectionListItem> items = new ArrayList<>();
        List<GiftQuantityDataReturnValue> list = giftQuantityData.getData().getD().getReturnValue();
        if (list != null) {

            for (GiftQuantityDataReturnValue item : list) {
                switch (sortOption) {
                    case SORT_ALPHABETICALLY:
                        items.add(giftService.getSectionListOnTheBaseOfAlphabets(item));
                        break;
                    case SORT_BY_GIFT_DATE:
                        items.add(giftService.getSectionListOnTheBaseOfGiftDate(item, ApplicationConstants.GIFTED_DATE));
                        //initializing GiftTimeComparator
                        giftTimeComparator = new GiftListTimeComparator(ApplicationConstants.GIFTED_DATE);
                        break;
                    case SORT_BY_QUANTITY:
                        items.add(giftService.getSectionListOnTheBaseOfQuantity(item));
                        break;
                    case SORT_BY_RELEASE_DATE:
                        items.add(giftService.getSectionListOnTheBaseOfGiftDate(item, ApplicationConstants.RELEASE_DATE));
                        //initializing GiftTimeComparator
                        giftTimeComparator = new GiftListTimeComparator(ApplicationConstants.RELEASE_DATE);
                        break;
                }

            }


            // The choice of comparator reads the static lastSortOption; every caller in this class
            // passes that same value as sortOption.
            if (lastSortOption == ApplicationConstants.GiftsSortOptions.SORT_BY_RELEASE_DATE || lastSortOption == ApplicationConstants.GiftsSortOptions.SORT_BY_GIFT_DATE) {
                //sorting according to date
                Collections.sort(items, giftTimeComparator);
            } else {
                // sorting by section
                Collections.sort(items, sectionListItemComparator);
            }
            sortGiftsList(items);

        }

    }

    /**
     * Unwraps the sorted SectionListItems back into gifts, keeping the sorted order. When sorting
     * is turned off in the build, the holder's list is shown in its own order instead.
     */
    public final void loadListViewFromItems(List<SectionListItem> items) {

        List<GiftQuantityDataReturnValue> itemsList = new ArrayList<>();
        for (SectionListItem item : items) {

            itemsList.add((GiftQuantityDataReturnValue) item.getItem());
        }

        if (BuildConfigFactory.getCurrentBuildConfig().isSortingGiftsEnabled()) {
            setAdapterToList(itemsList, showCheckBox, showQuantity, nextArrow);

        } else {
            setAdapterToList(giftQuantityData.getData().getD().getReturnValue(), showCheckBox, showQuantity, nextArrow);
        }
        stopProgressDialog();
    }

    /**
     * doInBackground hands its first argument back unchanged, because sorting already happened in
     * sortedListViewItems. onPostExecute then passes that list to loadListViewFromItems to fill
     * the adapter.
     */
    public class GiftsSortProcessor extends CustomAsyncTask<ArrayList, Void, ArrayList> {

        @Override
        public ArrayList doInBackground(ArrayList... params) {
            return params[0];
        }

        @Override
        public void onPostExecute(ArrayList sectionListItems) {
            loadListViewFromItems(sectionListItems);
            stopProgressDialog();

        }
    }

    public final void sortGiftsList(ArrayList sectionListItems) {
        new GiftsSortProcessor().execute(sectionListItems);
    }

    /**
     * Checks the radio button that matches the saved option. The caller does this before attaching
     * the change listener, so it does not trigger a re-sort.
     */
    public final void setLastSortOption(ApplicationConstants.GiftsSortOptions lastSortOption, RadioGroup radioGroupSorting) {
        if (lastSortOption == ApplicationConstants.GiftsSortOptions.SORT_ALPHABETICALLY) {
            radioGroupSorting.check(R.id.btn_sort_alphabetically);
        } else if (lastSortOption == ApplicationConstants.GiftsSortOptions.SORT_BY_GIFT_DATE) {
            radioGroupSorting.check(R.id.btn_sort_by_gift_date);
        } else if (lastSortOption == ApplicationConstants.GiftsSortOptions.SORT_BY_QUANTITY) {
            radioGroupSorting.check(R.id.btn_sort_by_quantity);
        } else if (lastSortOption == ApplicationConstants.GiftsSortOptions.SORT_BY_RELEASE_DATE) {
            radioGroupSorting.check(R.id.btn_sort_by_release_date);
        }
    }

    /**
     * Enters check-box mode only on a gift tab that has data. When the current list is null or
     * empty it shows the empty-state text instead of the list.
     */
    public final void setData() {
        if ((giftQuantityData != null) && (giftQuantityData.getData() != null) && !(selectedTab.equalsIgnoreCase("course"))) {
            List<GiftQuantityDataReturnValue> giftAudioQuantityDataReturnValues;
            giftAudioQuantityDataReturnValues = giftQuantityData.getData().getD().getReturnValue();
            if (giftAudioQuantityDataReturnValues != null && giftAudioQuantityDataReturnValues.isEmpty() == false) {
                showCheckBox = true;
                showQuantity = true;
                nextArrow = false;
                sortedListViewItems(lastSortOption);

            } else {
                itemsList.setVisibility(View.GONE);
                noItemsAvailable.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Any tab other than video or audio is treated as the course tab.
     */
    public final void refreshGifts() {
        if ("video".equalsIgnoreCase(selectedTab)) {
            loadSendGiftsList(true);
        } else if ("audio".equalsIgnoreCase(selectedTab)) {
            loadSendGiftsList(false);
        } else {
            loadCoursesList();
        }
    }

    /**
     * Replaces the shared SendGiftsPresist list with a new one holding the checked gifts, in list
     * order. The next screen reads the selection from there: the confirm screen when a prospect id
     * is known, and the prospect list otherwise.
     */
    public final void sendGifts() {
        isMultipleGiftsShown = false;

        List<GiftQuantityDataReturnValue> list = giftQuantityData.getData().getD()
                .getReturnValue();
        SendGiftsPresist presist = SendGiftsPresist.getInstance();
        presist.setGiftSend(new ArrayList<GiftQuantityDataReturnValue>());

        for (GiftQuantityDataReturnValue item : list) {
            if (item.isSelected()) {
                presist.getGiftSend().add(item);
            }
        }
        if (prospectId != null) {
            sendGiftToProspectId();
        } else {
            sendGiftFromProspectList();
        }
    }

    public final void sendGiftFromProspectList() {
        // Passes this fragment to the prospect list, on the send-gifts tab.
        _getActivity().pushFragments("tab_ibo_send_gifts", ProspectListFragment.newInstance(false, "tab_ibo_send_gifts", null, this, null, null, null), true, true);
    }


    public final void sendGiftToProspectId() {
        _getActivity().pushFragments("tab_ibo_prospect_identifier", SendGiftMultipleConfirmFragment.newInstance(prospectId), true, true);
    }

    /**
     * Ignored during multi-select so a selection on one tab cannot be carried over to another. The
     * tab is set to "video" before loading so that processList caches the reply as video. A cached
     * list is made current and re-filtered by updateList without a network call.
     */
    public final void viewGiftVideos() {
        if (isMultipleGiftsShown) {
            return;
        }
        giftMultiple.setVisibility(View.VISIBLE);
        headerUtil.viewGiftVideos();

        if (!"video".equalsIgnoreCase(selectedTab)) {
            selectedTab = "video";

            if (giftVideoQuantityData == null) {
                loadSendGiftsList(true);
            } else {
                giftQuantityData = giftVideoQuantityData;
                updateList();
            }
        }
    }

    /**
     * Same flow as viewGiftVideos for the audio tab and its cache.
     */
    public final void viewGiftAudios() {
        if (isMultipleGiftsShown) {
            return;
        }

        giftMultiple.setVisibility(View.VISIBLE);
        headerUtil.viewGiftAudios();

        if (!"audio".equalsIgnoreCase(selectedTab)) {
            selectedTab = "audio";

            if (giftAudioQuantityData == null) {
                loadSendGiftsList(false);
            } else {
                giftQuantityData = giftAudioQuantityData;
                updateList();
            }
        }
    }

    /**
     * Hides the multi-select button because courses cannot be multi-selected. Courses are fetched
     * only when none are held yet; otherwise the course adapter is rebuilt from coursesData.
     */
    public final void viewCourses() {
        if (isMultipleGiftsShown) {
            return;
        }

        giftMultiple.setVisibility(View.GONE);
        headerUtil.viewCourses();

        if (!"course".equalsIgnoreCase(selectedTab)) {
            selectedTab = "course";

            if (coursesData == null || coursesData.getCourses() == null || coursesData.getCourses().isEmpty()) {
                loadCoursesList();
            } else {
                this.updateCoursesList();
            }
        }
    }

    /**
     * Clears the checked state on the current tab's gifts, restores the normal toolbar and redraws
     * the list in plain mode (no check boxes, with arrows). reloadContent calls it before every
     * reload.
     */
    public final void cancelMultipleGifts() {
        for (GiftQuantityDataReturnValue item : giftQuantityData.getData().getD().getReturnValue()) {
            if (item.isSelected()) {
                item.setSelected(false);
            }
        }
        isMultipleGiftsShown = false;
        cancelGiftMultiple.setVisibility(View.GONE);
        sendGiftLinearLayout.setVisibility(View.GONE);
        giftMultiple.setVisibility(View.VISIBLE);
        refreshBtn.setVisibility(View.VISIBLE);
        showSortButtonBasedOnFeatureConfiguration();
        showCheckBox = false;
        showQuantity = true;
        nextArrow = true;
        sortedListViewItems(lastSortOption);
    }

    /**
     * The request is skipped when the fragment is not added. Request code 119 is the only code
     * that onSuccess(Object, int) routes to handleGiftsListResponse. The video flag is turned into
     * the request's string parameter by CoursesUtil. With no connection, only a dialog is shown.
     */
    public final void loadSendGiftsList(boolean isVideoGift) {

        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            if (isAdded()) {
                startProgressDialog(ApplicationConstants.DialogMessages.RETRIEVING_GIFTS.getValue());
                RestCallback callBack = new RestCallback(getContext(), GiftSendHomeFragment.this, 119);
                ApplicationController.getRestClient().getApiService().getSendGiftListFromNetwork(LPUtility.getCurrentUserId(getContext()), CoursesUtil.getIsVideoGiftStringValue(isVideoGift))
                        .enqueue(callBack);
            }
        } else {
            DialogUtils.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }

    }

    /**
     * The gift service receives this fragment as its listener; onSuccess(String) parses the course
     * reply that comes back.
     */
    public final void loadCoursesList() {

        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            startProgressDialog(ApplicationConstants.DialogMessages.RETRIEVING_COURSES.getValue());
            giftService.getCoursesForProspectsFromNetwork(_getActivity(), GiftSendHomeFragment.this, LPUtility.getCurrentUserId(getContext()));
        } else {
            DialogUtils.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }

    }

    public void initializeUIResources(View view) {

        // The gift service is created here, so sorting and course loading depend on onCreateView
        // having run first.
        giftService = new GiftServiceImpl(getContext());
        itemsList = view.findViewById(R.id.send_gift_ui_list);
        giftMultiple = view.findViewById(R.id.sendImageButton);
        sendGiftButton = view.findViewById(R.id.send_gift_ui_button);
        noItemsAvailable = view.findViewById(R.id.no_more_text);
        sendGiftLinearLayout = view.findViewById(R.id.send_gift_linear_layout);
        audioView = view.findViewById(R.id.view_audios);
        videoView = view.findViewById(R.id.view_videos);
        courseView = view.findViewById(R.id.view_courses);
        audioVideoHeader = (TableLayout) view
                .findViewById(R.id.AudioVideoHeader);
        cancelGiftMultiple = (Button) view
                .findViewById(R.id.cancelMultipleGifts);
        refreshBtn = view.findViewById(R.id.refreshGifts);
        sortGiftsBtn = view.findViewById(R.id.sort_gifts_btn);
        swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.head_color));
        if (!BuildConfigFactory.getCurrentBuildConfig().isSortingGiftsEnabled()) {
            sortGiftsBtn.setVisibility(View.GONE);
        }
        // The header is built from the feature flags read in onCreate and receives the localized
        // label for the course segment.
        headerUtil = new MediaHeaderUtil(audioView, videoView, courseView, isVideoSharingEnabled, isCoursesFeatureEnabled, getString(R.string.course_feature_segmented_control_text));
        handleAudioVideoHeader();
    }

    /**
     * Both features show audio, video and courses; video alone shows audio and video; courses
     * alone show audio and courses. With neither feature the header is hidden and only audio is
     * available.
     */
    public final void handleAudioVideoHeader() {
        //show the header
        if (isCoursesFeatureEnabled && isVideoSharingEnabled) {
            headerUtil.setupHeaderForAll();
            audioVideoHeader.setVisibility(View.VISIBLE);
        } else if (isVideoSharingEnabled) {
            headerUtil.setupHeaderForAudioAndVideo();
            audioVideoHeader.setVisibility(View.VISIBLE);
        } else if (isCoursesFeatureEnabled) {
            headerUtil.setupHeaderForAudioAndCourses();
            audioVideoHeader.setVisibility(View.VISIBLE);
        } else {
            // otherwise the header is hidden
            audioVideoHeader.setVisibility(View.GONE);
        }
    }

    public void addOnClickListner(View.OnClickListener clickListener) {
        giftMultiple.setOnClickListener(clickListener);
        sendGiftButton.setOnClickListener(clickListener);
        audioView.setOnClickListener(clickListener);
        videoView.setOnClickListener(clickListener);
        courseView.setOnClickListener(clickListener);
        cancelGiftMultiple.setOnClickListener(clickListener);
        refreshBtn.setOnClickListener(clickListener);
        sortGiftsBtn.setOnClickListener(clickListener);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public void setProspectId(String prospectId) {
        this.prospectId = prospectId;
    }

    @SuppressWarnings("unchecked")
    public final void setAdapterToList(List<GiftQuantityDataReturnValue> list, boolean showCheckBox, boolean showQuantity, boolean showNextArrow) {
        SendGiftsAdapter listAdapter = new SendGiftsAdapter(_getActivity(),
                0, list, lastSortOption.getValue());
        listAdapter.setShowCheckBox(showCheckBox);
        listAdapter.setShowQuantity(showQuantity);
        listAdapter.setNextArrow(showNextArrow);
        listAdapter.setProspectId(prospectId);
        listAdapter.setParentTab(getArguments().getString("fragment_id"));
        listAdapter.setHandler(handler);
        itemsList.setAdapter(listAdapter);
        itemsList.setVisibility(View.VISIBLE);
        giftMultiple.setVisibility(View.VISIBLE);
        noItemsAvailable.setVisibility(View.GONE);
    }

    @SuppressWarnings("unchecked")
    public final void setCourseAdapterToList(boolean showCheckBox, boolean showQuantity, boolean showNextArrow) {
        SendCoursesAdapter listAdapter = new SendCoursesAdapter(_getActivity(),
                0, coursesData.getCourses(), this);
        listAdapter.setShowCheckBox(showCheckBox);
        listAdapter.setShowQuantity(showQuantity);
        listAdapter.setNextArrow(showNextArrow);
        itemsList.setAdapter(listAdapter);
        itemsList.setVisibility(View.VISIBLE);
        giftMultiple.setVisibility(View.GONE);
        noItemsAvailable.setVisibility(View.GONE);
    }

    /**
     * Removes from the current holder's list, in place, every gift whose quantity is not above
     * zero and, when only unlimited gifts may be sent, every gift whose unlimited-sharing value is
     * 0. Example: quantities 3, 0, 5 with sharing values 1, 1, 0 in unlimited-only mode keep only
     * the first gift. The removals happen after the loop, so the list is not changed while it is
     * being iterated.
     */
    public final void updateList() {
        List<GiftQuantityDataReturnValue> list = giftQuantityData.getData().getD()
                .getReturnValue();
        List<GiftQuantityDataReturnValue> tempGiftList = new ArrayList<>();
        boolean showUnlimitedGifts = showOnlyUnlimitedGifts();
        for (GiftQuantityDataReturnValue giftQuantityDataReturnValue : list) {

            if (!(giftQuantityDataReturnValue.getQuantity() > 0) || (showUnlimitedGifts && giftQuantityDataReturnValue.getUnlimitedSharing() == 0)) {
                tempGiftList.add(giftQuantityDataReturnValue);

            }
        }
        if (!tempGiftList.isEmpty()) {
            for (GiftQuantityDataReturnValue returnValue : tempGiftList) {
                list.remove(returnValue);
            }
        }

        // On the course tab the gift list is filtered but not redrawn, so the course adapter stays
        // in place.
        if (!selectedTab.equalsIgnoreCase("course")) {
            showCheckBox = false;
            showQuantity = true;
            nextArrow = true;
            sortedListViewItems(lastSortOption);
        }
    }

    public final void updateCoursesList() {
        if (selectedTab.equalsIgnoreCase("course")) {
            this.setCourseAdapterToList(false, true, true);
        }

    }

    /**
     * True only when the build restricts gifts to unlimited ones and the prospect stored in the
     * database has never logged in.
     */
    public final boolean showOnlyUnlimitedGifts() {
        LtdPAProspectInfo ltdPaProspectInfo = ProspectsForIboServiceImpl.getProspectInfoFromDB(prospectId, getActivity());
        return BuildConfigFactory.getCurrentBuildConfig().shouldShowUnlimitedGiftsOnly() && !ltdPaProspectInfo.hasLoggedIn();
    }

    /**
     * Builds a new holder for the current tab with status true, the reply's message and a new list
     * holding the same gift objects. The copy is taken before updateList removes entries from the
     * reply's own list, so the cache keeps unfiltered entries until the tab is shown again. The
     * course tab caches nothing.
     */
    public final void processList() {
        if ("audio".equalsIgnoreCase(selectedTab)) {

            giftAudioQuantityData = new GiftQuantityHolder();
            giftAudioQuantityData.setStatus(true);
            giftAudioQuantityData.setMessage(giftQuantityData.getMessage());
            GiftQuantityDataHolder tempAudioDataHolder = new GiftQuantityDataHolder();
            GiftQuantityData tempAudioData = new GiftQuantityData();
            List<GiftQuantityDataReturnValue> tempAudioList = new ArrayList<>();
            tempAudioList.addAll(giftQuantityData.getData().getD()
                    .getReturnValue());
            tempAudioData.setReturnValue(tempAudioList);
            tempAudioDataHolder.setD(tempAudioData);
            giftAudioQuantityData.setData(tempAudioDataHolder);
        } else if ("video".equalsIgnoreCase(selectedTab)) {
            giftVideoQuantityData = new GiftQuantityHolder();
            giftVideoQuantityData.setStatus(true);
            giftVideoQuantityData.setMessage(giftQuantityData.getMessage());
            GiftQuantityDataHolder tempVideoDataHolder = new GiftQuantityDataHolder();
            GiftQuantityData tempVideoData = new GiftQuantityData();
            List<GiftQuantityDataReturnValue> tempVideoList = new ArrayList<>();
            tempVideoList.addAll(giftQuantityData.getData().getD()
                    .getReturnValue());
            tempVideoData.setReturnValue(tempVideoList);
            tempVideoDataHolder.setD(tempVideoData);
            giftVideoQuantityData.setData(tempVideoDataHolder);

        }


    }


    /**
     * The message content is never read: every message makes the handler recount the checked
     * gifts. With a count above zero it enters multi-select mode, labels the send button with the
     * count and hides the other toolbar buttons. With zero it restores the normal toolbar.
     */
    @SuppressLint("HandlerLeak")
    public class GiftHandler extends Handler {
        private GiftHandler() {
        }

        @Override
        public void handleMessage(Message msg) {

            String title = _getActivity().getString(R.string.send_gift_button);
            int count = getSelectedItemsCount();
            if (count > 0) {
                // With two gifts checked, for example, the button reads as the send-gift title
                // followed by " (2 Selected)".
                String value = title + " (" + count + " Selected)";
                sendGiftButton.setText(value);
                isMultipleGiftsShown = true;
                sendGiftLinearLayout.setVisibility(View.VISIBLE);
                giftMultiple.setVisibility(View.INVISIBLE);
                cancelGiftMultiple.setVisibility(View.VISIBLE);
                refreshBtn.setVisibility(View.INVISIBLE);
                sortGiftsBtn.setVisibility(View.INVISIBLE);
            } else {
                isMultipleGiftsShown = false;
                cancelGiftMultiple.setVisibility(View.GONE);
                sendGiftLinearLayout.setVisibility(View.GONE);
                giftMultiple.setVisibility(View.VISIBLE);
                refreshBtn.setVisibility(View.VISIBLE);
                showSortButtonBasedOnFeatureConfiguration();
            }
        }

        /**
         * Counts the checked gifts on the current tab; a null or empty list gives 0.
         */
        public final int getSelectedItemsCount() {
            int count = 0;
            List<GiftQuantityDataReturnValue> list = giftQuantityData.getData().getD()
                    .getReturnValue();
            if ((list != null) && (!list.isEmpty())) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelected()) {
                        count++;
                    }
                }
            }
            return count;
        }
    }

    @Override
    public void onCourseClicked(Course course) {
        ((DefaultTabActivity) getContext()).pushFragments(getArguments().getString("fragment_id"), CourseDetailFragment.getNewInstance(getArguments().getString("fragment_id"), course.getSkuId(),prospectId,""), true, true);
    }

    /**
     * A null reply is ignored. Otherwise it becomes the current holder, and its getData() is used
     * without a null check. An empty or missing gift list shows the empty-state text and hides the
     * list, multi-select and sort buttons. A non-empty list is cached, filtered, sorted and shown.
     */
    public final void handleGiftsListResponse(GiftQuantityHolder giftResponse) {

        if (giftResponse != null) {
            giftQuantityData = giftResponse;

            if ((giftQuantityData.getData().getD() == null)
                    || (giftQuantityData.getData().getD().getReturnValue() == null)
                    || giftQuantityData.getData().getD().getReturnValue().isEmpty()) {
                itemsList.setVisibility(View.GONE);
                giftMultiple.setVisibility(View.GONE);
                noItemsAvailable.setVisibility(View.VISIBLE);
                sortGiftsBtn.setVisibility(View.GONE);

            } else {
                processList();
                updateList();
                itemsList.setVisibility(View.VISIBLE);
                if (!selectedTab.equalsIgnoreCase("course")) {
                    giftMultiple.setVisibility(View.VISIBLE);
                }
                noItemsAvailable.setVisibility(View.GONE);
                showSortButtonBasedOnFeatureConfiguration();
            }
        }
    }

    public final void showSortButtonBasedOnFeatureConfiguration() {
        if (BuildConfigFactory.getCurrentBuildConfig().isSortingGiftsEnabled()) {
            sortGiftsBtn.setVisibility(View.VISIBLE);
        }
    }

    public void showErrorMessage() {
        DialogUtils.showDialogMessage(getContext(), getContext().getResources().getString(R.string.multiple_webgifts_cannot_be_sent));
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is cleared at once; the progress dialog started by the load shows
        // progress instead.
        swipeRefreshLayout.setRefreshing(false);

        refreshGifts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        stopProgressDialog();
    }

    @Override
    public void onSuccess(String response) {
        // Only a parsed reply with a true status is shown. Thumbnails for the courses are built
        // with the S3 service and credentials from onCreate before the course adapter is set.
        CoursesResponseHolder coursesHolder = CoursesUtil.parseCoursesResponse(response);
        if (coursesHolder != null && coursesHolder.getResponse() != null && coursesHolder.getResponse().isStatus()) {
            coursesData = coursesHolder.getResponse().getData();
            List<Course> listCourses = coursesData.getCourses();
            CoursesUtil.buildCoursesThumbnails(listCourses, s3Services, myCredentials);
            giftMultiple.setVisibility(View.GONE);
            updateCoursesList();
            itemsList.setVisibility(View.VISIBLE);
            noItemsAvailable.setVisibility(View.GONE);
            stopProgressDialog();
        } else {
            stopProgressDialog();
            NetworkUtil.showServerNotResponding(getContext());
        }
    }

    @Override
    public void onCancel() {
        stopProgressDialog();
        NetworkUtil.showServerNotResponding(getContext());
    }


    @Override
    public void onStart() {
        super.onStart();
        // The flag is cleared before reloading, so the reload happens once for each return from a
        // send.
        if (hasReturnedAfterSendingItem) {
            hasReturnedAfterSendingItem = false;
            reloadContent();
        }
    }

    /**
     * Leaves multi-select mode first, then reloads courses or gifts depending on the current tab.
     */
    public final void reloadContent() {
        cancelMultipleGifts();
        if ("course".equalsIgnoreCase(selectedTab)) {
            loadCoursesList();
        } else {
            this.handleGiftsList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any progress dialog still open from a pending request once the view is gone.
        stopProgressDialog();
        ViewUtils.removeExtraneousChildern(view);
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        // Only the gift-list request code is handled; the progress dialog is stopped for every
        // code.
        if (requestCode == 119) {
            handleGiftsListResponse((GiftQuantityHolder) response);
        }
        stopProgressDialog();
    }

    @Override
    public void onFailure(ServerResponse response, int requestCode) {
        // Every failure, whatever its request code, closes the progress dialog and shows the same
        // server-not-responding message.
        stopProgressDialog();
        NetworkUtil.showServerNotResponding(getContext());
    }
}
