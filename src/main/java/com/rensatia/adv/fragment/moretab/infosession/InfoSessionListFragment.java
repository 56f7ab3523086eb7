/*
 * Shows a list of info sessions inside a tab, taking them from one of three places chosen in
 * loadInfoSessionsList: a local database lookup by nids, a list carried in TemplatesViewFields, or
 * a network fetch with the local cache as fallback. A network fetch goes through
 * getAllInfoSessionsFromNetwork with request code 138; onSuccess hands the data to a
 * ProcessDataTask that is given this fragment as its listener. processData rewrites the cached
 * tables and passes the rows to loadListView, which refills the infoSessionList shared with the
 * adapter on the UI thread. In checkbox mode the done button copies the checked rows into
 * TemplatesViewFields and pops back, and the scroll position is saved in onPause and restored on
 * resume and reload.
 */
package com.rensatia.adv.fragment.moretab.infosession;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;

import com.antlersoft.android.dbimpl.ImplementationBase;
import com.rensatia.adv.adapter.InfoSessionAdapter;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.asynctask.ProcessDataTask;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.listener.InfoSessionListener;
import com.rensatia.adv.model.infosession.InfoSessionBeanImpl;
import com.rensatia.adv.model.infosession.InfoSessionResponseHolder;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.SessionInfoService;
import com.rensatia.adv.serviceprovider.impl.SessionInfoServiceImpl;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.InfoSessionProcessUtil;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.common.InfoSessionListFeilds;
import com.rensatia.adv.util.common.TemplatesViewFields;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.rensatia.adv.util.dialogs.CustomDialog;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.List;

import utils.CommonValidationsUtils;

public class InfoSessionListFragment extends BaseFragment implements View.OnClickListener, InfoSessionListener, ServerConnectListener {

    /**
     * Fields marked transient are left out if this fragment is serialized; tabId, nids, index,
     * top, isFromMoreFragment, isFromSearchByTitle and the session list are kept.
     */
    private static final long serialVersionUID = 1L;

    public transient Button btnSearchInfoSession;
    public transient ListView listOfInfoServices;
    public transient InfoSessionAdapter adapter;
    public transient Button doneButton;
    /**
     * Row layout id chosen by loadInfoSessionsList; the checkbox layout is the only value that
     * makes setListofSessionInfo pre-check rows.
     */
    public int rowResource;
    public transient ImageButton btnRefresh;
    public String tabId;
    public transient SessionInfoService sessionInfoRequestService;
    public ApplicationConstants.templates fromActivity;
    public transient TemplatesViewFields templatesViewFeilds;
    public transient boolean hasLoadedFromNetwork = false;
    /**
     * When non-empty, the list is limited to the sessions these ids select, either read from the
     * database or split out of a full network result in processData.
     */
    public String nids;
    public transient InfoSessionListFeilds infoSessionListFeilds;
    public boolean isFromMoreFragment;
    /**
     * Saved scroll state: index is the first visible row position and top is that row's pixel
     * offset, with -1 meaning nothing has been saved yet.
     */
    public int index = -1, top;

    /**
     * Backing list handed to every adapter this fragment creates; loaders clear and refill it in
     * place so the adapter keeps the same reference.
     */
    public List<InfoSessionBeanImpl> infoSessionList = new ArrayList<>();
    public transient RelativeLayout rlSearchFiledContainer;
    public transient EditText etInfoSessionName;
    public transient ImageButton ibClearSearch;
    /**
     * Remembers that title search was opened so initializeUIResources shows the search field again
     * when the view is rebuilt.
     */
    public boolean isFromSearchByTitle = false;

    /**
     * Tab id only, so the list comes from the network or the local cache.
     */
    public static InfoSessionListFragment newInstance(final String tabId) {
        InfoSessionListFragment fragment = new InfoSessionListFragment();
        Bundle args = new Bundle();
        args.putString(BundleConstants.InfoSessionListFragmentConstant.TAB_ID.getValue(), tabId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also carries a TemplatesViewFields whose info session list is shown instead of fetching.
     */
    public static InfoSessionListFragment newInstance(final TemplatesViewFields templatesViewFields, final String tabId) {
        InfoSessionListFragment fragment = new InfoSessionListFragment();
        Bundle args = new Bundle();
        args.putString(BundleConstants.InfoSessionListFragmentConstant.TAB_ID.getValue(), tabId);
        args.putSerializable(BundleConstants.InfoSessionListFragmentConstant.TEMPLATES_VIEW_FIELDS.getValue(), templatesViewFields);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also carries nids, which takes precedence over every other source in loadInfoSessionsList.
     */
    public static InfoSessionListFragment newInstance(final String tabId, final String nids) {
        InfoSessionListFragment fragment = new InfoSessionListFragment();
        Bundle args = new Bundle();
        args.putString(BundleConstants.InfoSessionListFragmentConstant.TAB_ID.getValue(), tabId);
        args.putString(BundleConstants.InfoSessionListFragmentConstant.N_ID.getValue(), nids);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * templatesViewFeilds is reset to null when its key is absent, while nids is only overwritten
     * when its key is present.
     */
    public final void getBundleValues(final Bundle bundle) {
        tabId = bundle.getString(BundleConstants.InfoSessionListFragmentConstant.TAB_ID.getValue());
        infoSessionListFeilds = InfoSessionListFeilds.getInstance();
        if (bundle.containsKey(BundleConstants.InfoSessionListFragmentConstant.TEMPLATES_VIEW_FIELDS.getValue())) {
            templatesViewFeilds = (TemplatesViewFields) bundle.getSerializable(BundleConstants.InfoSessionListFragmentConstant.TEMPLATES_VIEW_FIELDS.getValue());
        } else {
            templatesViewFeilds = null;
        }
        if (bundle.containsKey(BundleConstants.InfoSessionListFragmentConstant.N_ID.getValue())) {
            nids = bundle.getString(BundleConstants.InfoSessionListFragmentConstant.N_ID.getValue());
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            getBundleValues(getArguments());
        }

        // The extras key marks arrival from the more tab; isFromMoreFragment later makes the
        // search button visible.
        if (getArguments() != null && getArguments().containsKey("EXTRAS KEY") &&
                getArguments().getString("EXTRAS KEY").
                        equalsIgnoreCase("FROM MORE FRAGMENT")) {
            isFromMoreFragment = true;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.ui_info_session_list, container, false);
        // The views must be bound first, because loadInfoSessionsList touches btnRefresh,
        // doneButton and the list view.
        initializeUIResources(view);

        loadInfoSessionsList();

        // Built after loading so the new adapter uses the rowResource that loadInfoSessionsList
        // just chose; it wraps the same infoSessionList as the one made in initializeUIResources.
        initializeAdapter();
        // Clears the reload flag on the shared InfoSessionListFeilds singleton once the list has
        // been set up.
        infoSessionListFeilds.setRelaod(false);

        return view;
    }

    /**
     * Replaces the adapter, attaches it, then has setListofSessionInfo mark rows that were chosen
     * earlier.
     */
    public final void initializeAdapter() {
        adapter = new InfoSessionAdapter(_getActivity(), rowResource, infoSessionList, templatesViewFeilds, tabId, false);
        listOfInfoServices.setAdapter(adapter);
        setListofSessionInfo();
        adapter.notifyDataSetChanged();
    }

    /**
     * The nids branch also nulls templatesViewFeilds so the adapter gets no template list. The
     * refresh button appears only in the cache or network branch, and the info session email
     * template turns on multi-choice checkbox rows and the done button.
     */
    public final void loadInfoSessionsList() {
        if (!CommonValidationsUtils.isEmpty(nids)) {
            rowResource = R.layout.ui_info_session_row;
            templatesViewFeilds = null;
            loadListOfInoSessionFromLink();
        } else if (templatesViewFeilds != null) {
            rowResource = R.layout.ui_info_session_row;
            loadListView(templatesViewFeilds.getInfoSessionResponseDataList());
        } else {
            btnRefresh.setVisibility(View.VISIBLE);
            if (fromActivity != null && fromActivity.equals(ApplicationConstants.templates.INFO_SESSION_EMAIL)) {
                listOfInfoServices.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
                rowResource = R.layout.ui_info_session_row_checkbox;
                doneButton.setVisibility(View.VISIBLE);
                loadList();
            } else {
                rowResource = R.layout.ui_info_session_row;
                doneButton.setVisibility(View.GONE);
                loadList();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the list back at the row and offset saved by onPause.
        if (index != -1 && listOfInfoServices != null) {
            listOfInfoServices.setSelectionFromTop(index, top);
        }

        // The flag is cleared before reloading, so only the first resume after going to the
        // background fetches again.
        if (getIboTabActivity().getIsAppWentToBackground()) {
            getIboTabActivity().setIsAppWentToBackground(false);
            loadInfoSessionFromIbo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // For example, if row 5 is first on screen and scrolled 20 pixels up, index becomes 5 and
        // top -20, and setSelectionFromTop(5, -20) later restores that view; with no child rows
        // top falls back to 0.
        index = listOfInfoServices.getFirstVisiblePosition();
        View v = listOfInfoServices.getChildAt(0);
        top = (v == null) ? 0 : (v.getTop());
    }

    public void initializeUIResources(final View view) {
        sessionInfoRequestService = new SessionInfoServiceImpl(getContext());

        final TextView heading = view.findViewById(R.id.textView7);
        doneButton = view.findViewById(R.id.doneButton);
        doneButton.setOnClickListener(this);

        listOfInfoServices = view.findViewById(R.id.lsitOfInfoServices);
        adapter = new InfoSessionAdapter(_getActivity(), rowResource, infoSessionList, templatesViewFeilds, tabId, false);

        btnRefresh = view.findViewById(R.id.refresh_btn);
        btnRefresh.setOnClickListener(this);

        btnSearchInfoSession = view.findViewById(R.id.btn_search_infoSessionList);
        btnSearchInfoSession.setOnClickListener(this);

        // The heading shows the header string passed through trimString with 15 as its length
        // argument.
        heading.setText(com.rensatia.adv.util.validation.CommonValidationsUtils.trimString(getResources().getString(R.string.browse_info_session_list_header), 15, false));

        rlSearchFiledContainer = view.findViewById(R.id.rl_searchFiledContainer_infoSessionList);

        if (isFromSearchByTitle) {
            rlSearchFiledContainer.setVisibility(View.VISIBLE);
        }

        if (isFromMoreFragment) {
            btnSearchInfoSession.setVisibility(View.VISIBLE);
        }

        ibClearSearch = view.findViewById(R.id.ib_crossBtn_infoSessionList);
        ibClearSearch.setOnClickListener(this);
        ibClearSearch.setVisibility(View.GONE);

        etInfoSessionName = view.findViewById(R.id.et_infoSessionName_infoSessionList);
        // Each edit in the title field drives the clear button's visibility and the adapter
        // filter.
        etInfoSessionName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                handleClearSearchButton(s, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * For example, going from "abc" to "ab" gives before 1 and count 0, so resetData runs before
     * filtering on "ab", letting rows that "abc" excluded appear again.
     */
    public final void handleClearSearchButton(CharSequence s, int before, int count) {
        if (s.length() > 0) {
            ibClearSearch.setVisibility(View.VISIBLE);
        } else {
            ibClearSearch.setVisibility(View.GONE);
        }

        if (count < before) {// If user starts deleting the text.
            adapter.resetData();
        }

        adapter.getFilter().filter(s.toString());
    }

    public void loadList() {

        // hasLoadedFromNetwork is set after the first online fetch, so later calls on this
        // instance read the local cache instead of hitting the network again.
        if (!hasLoadedFromNetwork) {
            if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
                // The background flag is cleared so the offline guard below and onResume do not
                // treat this start as a return from the background.
                getIboTabActivity().setIsAppWentToBackground(false);
                loadInfoSessionFromIbo();
                // Set as soon as the request is queued, not when it succeeds.
                hasLoadedFromNetwork = true;
            } else {
                // Offline: the message is shown and the whole local cache, read with a null
                // filter, is used instead; nothing is loaded if the cache is empty or the app is
                // flagged as having gone to the background.
                LPUtility.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
                final List list = sessionInfoRequestService.getInfoSessionList(null);
                if (list != null && !list.isEmpty() && !getIboTabActivity().getIsAppWentToBackground()) {
                    loadListView(loadFromDb(list));
                }
            }
        } else {
            final List list = sessionInfoRequestService.getInfoSessionList(null);
            if (list != null && !list.isEmpty() && !getIboTabActivity().getIsAppWentToBackground()) {
                loadListView(loadFromDb(list));
            }
        }
    }

    /**
     * Reads only the sessions matching nids from the local cache; when none are cached it fetches
     * everything, and processData then splits out the nids subset.
     */
    public void loadListOfInoSessionFromLink() {
        final List list = sessionInfoRequestService.getInfoSessionList(nids);
        if (list != null && !list.isEmpty()) {
            loadListView(loadFromDb(list));

        } else {
            loadInfoSessionFromIbo();
        }
    }

    /**
     * Posts to the UI thread because it changes views and the adapter, and processData may call it
     * from ProcessDataTask.
     */
    public final void loadListView(final List list) {
        _getActivity().runOnUiThread(() ->
        {
            if (list != null && !list.isEmpty()) {
                infoSessionList.clear();
                infoSessionList.addAll(list);
                // Restores the saved scroll position after the contents are replaced.
                listOfInfoServices.setSelectionFromTop(index, top);
                adapter.notifyDataSetChanged();
            } else {
                // A null or empty result still clears the old rows before showing the empty toast.
                infoSessionList.clear();
                adapter.notifyDataSetChanged();
                DialogUtils.showToast(requireActivity(), getString(R.string.empty_info_session));
            }
        });
    }

    /**
     * Rebuilds the template's session list from scratch, taking only checked rows in the adapter's
     * filtered list, so checked rows hidden by the current filter are not kept. When no template
     * was passed in, the TemplatesViewFields from getInstance(true) receives the selection.
     */
    public final void onSessionInfoSelectionComplete() {
        TemplatesViewFields tempViewField = templatesViewFeilds;
        if (tempViewField == null) {
            tempViewField = TemplatesViewFields.getInstance(true);
        }

        if (tempViewField != null) {
            tempViewField.setInfoSessionResponseDataList(new ArrayList<>());

            final List<InfoSessionBeanImpl> list = (List<InfoSessionBeanImpl>) adapter.getFilteredList();

            for (InfoSessionBeanImpl info : list) {
                if (info.isChecked()) {
                    tempViewField.getInfoSessionResponseDataList().add(info);
                }
            }
            // The template is marked not to reload and to use attachment mode before this fragment
            // is popped.
            tempViewField.setReload(false);
            tempViewField.setAttachmentMode(true);

            _getActivity().popFragments();
        }

    }

    /**
     * Only in checkbox mode, and only when both lists exist, InfoSessionProcessUtil is asked to
     * mark rows found in the template's list as checked.
     */
    public final void setListofSessionInfo() {
        TemplatesViewFields tempViewField = templatesViewFeilds;
        if (tempViewField == null) {
            tempViewField = TemplatesViewFields.getInstance(true);
        }

        if (rowResource == R.layout.ui_info_session_row_checkbox) {
            if (adapter.getFilteredList() != null && tempViewField.getInfoSessionResponseDataList() != null) {
                InfoSessionProcessUtil.setItemsAsCheckedInInfoSessionList(adapter.getFilteredList(), tempViewField);
                adapter.notifyDataSetChanged();
            }

        }

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {

    }

    @Override
    public void onClick(final View v) {
        final int viewId = v.getId();

        if (viewId == R.id.doneButton) {
            onSessionInfoSelectionComplete();
        } else if (viewId == R.id.refresh_btn) {
            loadInfoSessionFromIbo();
        } else if (viewId == R.id.btn_search_infoSessionList) {
            showSearchInfoSessionDialog();
        }else if(viewId == R.id.ib_crossBtn_infoSessionList){
            // Clearing the text fires the watcher, which hides the button again and filters with
            // an empty string.
            etInfoSessionName.setText("");
            ibClearSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Choosing a radio option acts at once through handleFilterOptionSelection; the dialog has no
     * confirm step.
     */
    public final void showSearchInfoSessionDialog() {
        CustomDialog dialog = new CustomDialog(getContext(), R.style.customDialogCenteredTitle);
        dialog.setCustomWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCustomView(R.layout.ui_info_session_search_dialog);

        RadioGroup rgSearchOptions = dialog.findViewById(R.id.ui_info_session_search_dialogue_rg);

        rgSearchOptions.setOnCheckedChangeListener((group, checkedId) -> handleFilterOptionSelection(dialog, checkedId));
        dialog.show();
    }

    /**
     * Casts each cached record to InfoSessionBeanImpl; a null input gives an empty list, and a
     * record of another type throws ClassCastException.
     */
    public final List loadFromDb(final List infoSessionBeans) {
        final List<InfoSessionBeanImpl> infoSessionBeanImpls = new ArrayList<>();
        if (infoSessionBeans != null) {
            InfoSessionBeanImpl infoSessionImpl;
            for (ImplementationBase infoSessionBean : (List<ImplementationBase>) infoSessionBeans) {
                infoSessionImpl = (InfoSessionBeanImpl) infoSessionBean;
                infoSessionBeanImpls.add(infoSessionImpl);
            }
        }
        return infoSessionBeanImpls;
    }

    /**
     * The progress dialog started here is stopped by onFailure or by an empty response in
     * handleGetInfoSessionsCallResponse.
     */
    public final void loadInfoSessionFromIbo() {
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            startProgressDialog(ApplicationConstants.DialogMessages.RETRIEVING_INFO_SESSIONS.getValue());
            getAllInfoSessionsFromNetwork();
        } else {
            LPUtility.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }
    }

    @Override
    public void processData(List infoSessionBeans) {

        // Both tables are emptied before the insert, so the cache holds only the latest server
        // result and no stale sessions or speakers.
        DBAdapter.getInstance(_getActivity()).deleteItem("delete from INFO_SESSION");
        DBAdapter.getInstance(_getActivity()).deleteItem("delete from SPEAKER_SESSION");

        DBAdapter.getInstance(_getActivity()).insertRecordWithNestedList(infoSessionBeans);

        if (CommonValidationsUtils.isEmpty(nids)) {
            // Without nids the full result is shown; with nids only the split-out subset is shown
            // and the template list is dropped.
            loadListView(infoSessionBeans);
        } else {
            List infoSessionSplitList = InfoSessionProcessUtil
                    .splitInfoSessionsInList(nids, infoSessionBeans);
            templatesViewFeilds = null;
            loadListView(infoSessionSplitList);
        }
    }

    /**
     * Title search only reveals the search field and records that in isFromSearchByTitle. The
     * other options push a search fragment onto the "tab_ibo_more" stack and reset title search.
     * The city/state and zipcode fragments get the same extras key that onCreate checks here.
     */
    public final void handleFilterOptionSelection(final AppCompatDialog dialog, final int resourceId) {

        switch (resourceId) {
            case R.id.btn_search_by_host: {
                final InfoSessionSearchForHostOrSpeaker fragment = InfoSessionSearchForHostOrSpeaker.newInstance("FROM MORE FRAGMENT", false);
                getIboTabActivity().pushFragments("tab_ibo_more", fragment, true, true);

                dialog.dismiss();
                handleSearchByTitle();
                break;
            }

            case R.id.btn_search_by_title: {
                rlSearchFiledContainer.setVisibility(View.VISIBLE);
                isFromSearchByTitle = true;
                break;
            }

            case R.id.btn_search_by_speaker: {
                final InfoSessionSearchForHostOrSpeaker fragment = InfoSessionSearchForHostOrSpeaker.newInstance("FROM MORE FRAGMENT", true);
                getIboTabActivity().pushFragments("tab_ibo_more", fragment, true, true);
                handleSearchByTitle();
                break;
            }

            case R.id.btn_search_by_city_state: {
                final Fragment fragment = InfoSessionForInvitation.newInstance(ApplicationConstants.InfoSessionSearchConstants.CITY_STATE, new LtdPAProspectInfo());
                fragment.getArguments().putString("EXTRAS KEY", "FROM MORE FRAGMENT");
                getIboTabActivity().pushFragments("tab_ibo_more", fragment, true, true);
                handleSearchByTitle();
                break;
            }

            case R.id.btn_search_by_zipcode: {
                final Fragment fragment = InfoSessionForInvitation.newInstance(ApplicationConstants.InfoSessionSearchConstants.ZIP_CODE, new LtdPAProspectInfo());
                fragment.getArguments().putString("EXTRAS KEY", "FROM MORE FRAGMENT");
                getIboTabActivity().pushFragments("tab_ibo_more", fragment, true, true);
                handleSearchByTitle();
                break;
            }

            default:
                break;

        }

        // Every option, including unknown ids, ends with the dialog dismissed.
        dialog.dismiss();
    }

    /**
     * Clearing the text also fires the watcher, so the filter is cleared with it.
     */
    public final void handleSearchByTitle() {
        isFromSearchByTitle = false;
        etInfoSessionName.setText("");
    }

    public final void getAllInfoSessionsFromNetwork() {
        // Request code 138 ties this call to the branch in onSuccess; both must match or the
        // response is ignored.
        RestCallback callback = new RestCallback(getContext(), this, 138);
        ApplicationController.getRestClient().getApiService().getListOfDetailedInfoSessionFromNetwork().enqueue(callback);
    }

    @Override
    public void onFailure(ServerResponse serverResponse, int requestCode) {
        // Any failure stops the progress dialog and shows the server-not-responding notice.
        stopProgressDialog();
        NetworkUtil.showServerNotResponding(getContext());
    }

    @Override
    public void onSuccess(Object object, int requestCode) {
        // Responses with any other request code are ignored.
        if (requestCode == 138) {
            InfoSessionResponseHolder responseData = (InfoSessionResponseHolder) object;
            handleGetInfoSessionsCallResponse(responseData);
        }
    }

    public final void handleGetInfoSessionsCallResponse(InfoSessionResponseHolder object) {

        // A null holder or a null response only stops the progress dialog. Otherwise the sessions
        // are passed as a one-element array to ProcessDataTask, which gets this fragment as its
        // listener.
        if (object != null && object.getResponse() != null) {
            List<InfoSessionBeanImpl> list = object.getResponse().getData();
            new ProcessDataTask(this, this).execute(new List[]{list});
        } else {
            stopProgressDialog();
        }
    }
}
