package com.rensatia.adv.fragment.moretab.infosession;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensatia.adv.adapter.InfoSessionAdapter;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.asynctask.ProcessDataTask;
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
import com.rensatia.adv.util.BundleConstants.InfoSessionForInvitationConstant;
import com.rensatia.adv.util.InfoSessionProcessUtil;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.SoftKeyboardUtils;
import com.rensatia.adv.util.ViewUtils;
import com.rensatia.adv.util.common.TemplatesViewFields;
import com.rensatia.adv.util.constants.ApplicationConstants.DialogMessages;
import com.rensatia.adv.util.constants.ApplicationConstants.InfoSessionSearchConstants;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.List;

import utils.CommonValidationsUtils;

/**
 * class to load the Info Session List.
 */
public class InfoSessionForInvitation extends BaseFragment implements View.OnClickListener, InfoSessionListener, ServerConnectListener {

    /**
     * Declared because the fragment is serializable; the view and service fields are transient and
     * are rebuilt in onCreateView rather than restored.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Row layout resource used by the list adapter.
     */
    public int rowResource;

    public transient ImageButton btnRefresh;

    /**
     * view object.
     */
    public transient View view;

    /**
     * A custom adapter instance.
     */
    public transient InfoSessionAdapter adapter;

    /**
     * To display Info Session List with Service date time.
     */
    public transient ListView listOfInfoServices;

    /**
     * Done Button Instance.
     */
    public transient Button doneButton;

    /**
     * Zip code instance.
     */
    public transient EditText etZipCode;
    /**
     * City instance.
     */
    public transient EditText etCity;

    /**
     * State instance.
     */
    public transient EditText etState;


    /**
     * A LtdPAProspectInfo instance.
     */
    public transient LtdPAProspectInfo ltdProspectInfo;
    /**
     * An enum instance which holds the search case.
     */
    public transient InfoSessionSearchConstants infoSessionSearchConstants;
    /**
     * An objec instance of <code>SessionInfo</code>.
     */
    public transient SessionInfoService sessionInfoRequestService;
    /**
     * for checking if activity is info session list from More Fragment
     */
    public boolean isFromMoreFragment;

    /**
     * Both values travel through the arguments Bundle so they are restored by getBundleValues in
     * onCreate when the fragment is recreated.
     */
    public static InfoSessionForInvitation newInstance(InfoSessionSearchConstants infoSessionSearchConstants, LtdPAProspectInfo ltdProspectInfo) {
        InfoSessionForInvitation fragment = new InfoSessionForInvitation();
        Bundle args = new Bundle();
        args.putSerializable(InfoSessionForInvitationConstant.INFO_SESSION_SEARCH_CONSTANTS.getValue(), infoSessionSearchConstants);
        args.putSerializable(InfoSessionForInvitationConstant.LTD_PA_PROSPECT_INFO.getValue(), ltdProspectInfo);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Either value may come back null when its key is absent; later code checks the search
     * constant for null but reads the prospect info directly in the search methods.
     */
    public final void getBundleValues(Bundle bundle) {
        infoSessionSearchConstants = (InfoSessionSearchConstants) bundle.getSerializable(InfoSessionForInvitationConstant.INFO_SESSION_SEARCH_CONSTANTS.getValue());
        ltdProspectInfo = (LtdPAProspectInfo) bundle.getSerializable(InfoSessionForInvitationConstant.LTD_PA_PROSPECT_INFO.getValue());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getBundleValues(getArguments());
        }
        // Only the exact string value under "EXTRAS KEY" (case ignored) switches the screen to
        // browse mode. This sets preview-only rows and the more-tab id, which are passed to the
        // adapter in loadListView.
        if(getArguments() != null && getArguments().containsKey("EXTRAS KEY")
                && getArguments().getString("EXTRAS KEY").equalsIgnoreCase("FROM MORE FRAGMENT")){
            isFromMoreFragment = true;
            onlyPreview = true;
            tabId = "tab_ibo_more";
        }
    }

    public String tabId;
    public boolean onlyPreview;
    public String nids;

    /*
     * (non-Javadoc)
     *
     * @see
     * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept across onCreateView calls, so the list, header views and
        // network loads are set up only once per fragment instance. Search headers are added only
        // here, so they are not duplicated when the view is returned again.
        if (view == null) {
            view = inflater.inflate(R.layout.ui_info_session_list, container, false);
            sessionInfoRequestService = new SessionInfoServiceImpl(getContext());
            initializeUIResources(view);
            addOnClickListner(this);
            setInfoSessionChoiceMode();
        }
        return view;
    }

    /**
     * Browse mode uses the plain row layout. Otherwise the checkbox row is used, and
     * setListofSessionInfo re-marks previously chosen items only for that layout.
     */
    public final void setInfoSessionChoiceMode(){
        listOfInfoServices.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        if(isFromMoreFragment) {
            loadList(R.layout.ui_info_session_row);
        }else{
            loadList(R.layout.ui_info_session_row_checkbox);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the cached view from its old parent so the same view can be returned and
        // attached again on the next onCreateView.
        ViewUtils.removeExtraneousChildern(view);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // -1 means no scroll position has been saved yet; onPause stores it.
        if (index != -1 && listOfInfoServices != null) {
            listOfInfoServices.setSelectionFromTop(index, top);
        }
    }

    public int index = -1;
    public int top;

    @Override
    public void onPause() {
        super.onPause();
        if (infoSessionSearchConstants != null
                && !infoSessionSearchConstants
                .equals(InfoSessionSearchConstants.ALL) ) {
            SoftKeyboardUtils.hideSoftKeyBoard(getContext());
        }
        // Saves the first visible row and its pixel offset so onResume and a later loadListView
        // can restore the same scroll position. For example, a row scrolled 12px above the top
        // gives top = -12.
        index = listOfInfoServices.getFirstVisiblePosition();
        View v = listOfInfoServices.getChildAt(0);
        top = (v == null) ? 0 : (v.getTop());
    }

    /**
     * Identifies all the views from the resource layout file and initializes
     * them to the corresponding local variables.
     *
     * @param view view
     */
    public void initializeUIResources(View view) {

        // The built-in search container is always hidden; search fields are supplied as list
        // header views in searchByZipCode and searchByCityState instead.
        RelativeLayout rlSearchFiledContainer = (RelativeLayout) view
                .findViewById(R.id.rl_searchFiledContainer_infoSessionList);

        TextView tvHeader = view.findViewById(R.id.textView7);

        if(isFromMoreFragment){
            tvHeader.setText(getResources().getString(R.string.browse_info_session_list_header));
        }else{
            tvHeader.setText(getResources().getString(R.string.select_info_session_list_header));
        }

        rlSearchFiledContainer.setVisibility(View.GONE);

        listOfInfoServices = view.findViewById(R.id.lsitOfInfoServices);

        doneButton = view.findViewById(R.id.doneButton);

        btnRefresh = view.findViewById(R.id.refresh_btn);
    }

    /**
     * @param onClickListener Listener Object
     */
    public void addOnClickListner(View.OnClickListener onClickListener) {
        doneButton.setOnClickListener(onClickListener);
        btnRefresh.setOnClickListener(onClickListener);
    }

    /**
     * to load List.
     *
     * @param rowResourceId rowResourceId
     */
    public void loadList(int rowResourceId) {
        // Must be stored before any search or load runs, because loadListView and
        // setListofSessionInfo read rowResource later, possibly from an asynchronous callback.
        this.rowResource = rowResourceId;
        // A null constant or ALL loads every session with no header. ZIP_CODE and CITY_STATE add a
        // search header first. Any other value leaves the list without an adapter.
        if (infoSessionSearchConstants != null
                && !infoSessionSearchConstants
                .equals(InfoSessionSearchConstants.ALL)) {
            if (infoSessionSearchConstants.equals(InfoSessionSearchConstants.ZIP_CODE)) {
                searchByZipCode();
            } else if (infoSessionSearchConstants.equals(InfoSessionSearchConstants.CITY_STATE)) {
                searchByCityState();
            }
        }else{
            loadInfoSessionsFromIbo();
        }
    }

    /**
     * this method provides city and state input fields
     * load city and state info after search button click
     */
    public final void searchByCityState() {
        final LayoutInflater inflater = _getActivity().getLayoutInflater();
        View headerView = inflater.inflate(
                R.layout.ui_info_session_search_header_for_city_state,
                null, false);

        etCity = (EditText) headerView
                .findViewById(R.id.et_city_infoSessionSearchHeaderForCityState);
        etCity.requestFocus();

        setCustomEditorActionListener(etCity);

        etState = headerView.findViewById(R.id.et_state_infoSessionSearchHeaderForCityState);
        setCustomEditorActionListener(etState);

        // The header must be added before the adapter is set in loadListView, and the empty
        // adapter shows the header until results arrive.
        listOfInfoServices.addHeaderView(headerView);
        //set an empty list to display info sessions filtered from the city and state search.
        loadListView(new ArrayList());
        //load info session list based on city and state if available already auto populate it.
        boolean isCityExist = false;
        boolean isStateExist = false;
        if (ltdProspectInfo.getCity() != null && !ltdProspectInfo.getCity().isEmpty()) {
            etCity.setText(ltdProspectInfo.getCity());
            isCityExist = true;
        }
        if (ltdProspectInfo.getState() != null && !ltdProspectInfo.getState().isEmpty()) {
            etState.setText(ltdProspectInfo.getState());
            isStateExist = true;
        }
        // Searches automatically only when both city and state are known; otherwise the user must
        // press enter or search on a field.
        if (isCityExist && isStateExist) {
            loadInfoSessionForCityState(etCity.getText().toString(), etState.getText().toString());
        }

    }

    /**
     * this method provides zip code input field.
     * load info session for zip code after search button click
     */
    public final void searchByZipCode() {
        final LayoutInflater inflater = _getActivity().getLayoutInflater();
        View headerView = inflater.inflate(
                R.layout.ui_info_session_search_header_for_zip_code,
                null, false);

        etZipCode = (EditText) headerView
                .findViewById(R.id.et_zipCode_infoSessionSearchHeaderForZipCode);
        etZipCode.requestFocus();

        //add custom editorAction listener for keyboard and search button
        setCustomEditorActionListener(etZipCode);

        listOfInfoServices.addHeaderView(headerView);
        //set an empty list to display info sessions filtered from the zip code search.
        loadListView(new ArrayList());
        //load info session list based on zipcode if zipcode is available already auto populate it.
        if (ltdProspectInfo.getZipcode() != null && !ltdProspectInfo.getZipcode().isEmpty()) {
            etZipCode.setText(ltdProspectInfo.getZipcode());
            //load info sessions for the zip code to display list below search panel
            loadInfoSessionForZipCode(ltdProspectInfo.getZipcode());
        }
    }

    /**
     * Display List of Info Session on ListView.
     *
     * @param infoSessionResponseDataList a list of filtered info session to be loaded in the info session list.
     */
    public final void loadListView(final List infoSessionResponseDataList) {
        // Posted to the UI thread because processData can be reached from a background task
        // result.
        _getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new adapter is created on every load, so selection state is carried through
                // TemplatesViewFields rather than the adapter.
                adapter = new InfoSessionAdapter(_getActivity(),
                        rowResource, infoSessionResponseDataList, null,
                        tabId, onlyPreview, doneButton);
                listOfInfoServices.setAdapter(adapter);
                setListofSessionInfo(adapter);
                // index may still be -1 here if no position was saved yet.
                listOfInfoServices.setSelectionFromTop(index, top);
                listOfInfoServices.setFastScrollEnabled(true);
            }
        });
    }

    /**
     * @param adapter set adapter values.
     */
    public final void setListofSessionInfo(InfoSessionAdapter adapter) {
        // Previously selected sessions stored in TemplatesViewFields are marked as checked in the
        // new filtered list; both lists must be non-null.
        TemplatesViewFields templatesViewFields = TemplatesViewFields.getInstance(true);
        if (rowResource == R.layout.ui_info_session_row_checkbox) {
            List infoSessionResponseDataList = adapter.getFilteredList();
            if (infoSessionResponseDataList != null && templatesViewFields
                    .getInfoSessionResponseDataList() != null) {
                InfoSessionProcessUtil.setItemsAsCheckedInInfoSessionList
                        (infoSessionResponseDataList, templatesViewFields);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * callback for all button clicks
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Done hands the adapter's current selection to the shared completion handler; refresh
        // always reloads the full list, whatever the search mode.
        if (id == R.id.doneButton) {
            InfoSessionProcessUtil.onInfoSessionSelectionComplete(adapter, _getActivity());
        } else if (id == R.id.refresh_btn) {
            loadInfoSessionsFromIbo();
        }
    }

    /**
     * this method loads info session from Ibo on button click or refresh
     */
    public final void loadInfoSessionsFromIbo() {
        /**  check if network availability */
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            // The progress dialog started here is closed by stopProgressDialog on failure or on an
            // empty response; otherwise it stays open while the list is processed.
            startProgressDialog(DialogMessages.RETRIEVING_INFO_SESSIONS.getValue());
            /** request network for infosession list */
            getAllInfoSessionsFromNetwork();
        } else {
            LPUtility.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }
    }

    /**
     * add custom editor action listener for keyboard and search button
     *
     * @param editText edit text view to add editor action
     */
    public final void setCustomEditorActionListener(EditText editText) {
        // Only the key-down event of search or enter is consumed, so the load runs once per press
        // and not again on key-up. Other keys pass through to the field.
        editText.setOnKeyListener((v, keyCode, event) -> {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_SEARCH) || (keyCode == KeyEvent.KEYCODE_ENTER))) {
                SoftKeyboardUtils.hideSoftKeyBoard(InfoSessionForInvitation.this.getContext());
                loadInfoSessionBasedOnType(editText);
                return true;
            }
            return false;
        });
    }

    /**
     * this method loads info session based as per the edit text focus
     *
     * @param editText edit text loads info session based on edit text views
     */
    public final void loadInfoSessionBasedOnType(EditText editText) {
        // Enter in either the city or the state field searches with both fields' current text.
        int id = editText.getId();
        if (id == R.id.et_zipCode_infoSessionSearchHeaderForZipCode) {
            loadInfoSessionForZipCode(etZipCode.getText().toString());
        } else if (id == R.id.et_state_infoSessionSearchHeaderForCityState) {
            loadInfoSessionForCityState(etCity.getText().toString(), etState.getText().toString());
        } else if (id == R.id.et_city_infoSessionSearchHeaderForCityState) {
            loadInfoSessionForCityState(etCity.getText().toString(), etState.getText().toString());
        }
    }

    /**
     * this method loads info session from network and loads in list
     *
     * @param zipCode zip code for which the search happens
     */
    public void loadInfoSessionForZipCode(String zipCode) {
        /**  check if network availability */
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            // Checks the field text, not the argument; a zip passed in while the field is empty
            // still shows the prompt.
            if (etZipCode.getText().toString().isEmpty()) {
                LPUtility.showToast(getContext(), getContext().getString(R.string.enter_zip_code));
            } else {
                //get info session for zip code from network
                startProgressDialog(DialogMessages.RETRIEVING_INFO_SESSIONS.getValue());
                getAllInfoSessionsByZipFromNetwork(zipCode);
            }
        } else {
            LPUtility.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }
    }

    /**
     * this method load info session from db or network and loads in list
     *
     * @param city city for which the search happens
     * @param state state for which the search happens
     */
    public void loadInfoSessionForCityState(String city, String state) {

        //get rid of spaces
        city = city.trim();
        state = state.trim();

        if (etCity.getText().toString().isEmpty()) {
            city = "";
        } else if (etState.getText().toString().isEmpty()) {
            state = "";
        }

        // A search needs at least one of city or state. Browse mode queries the local service
        // synchronously instead of the network, so no progress dialog is shown there.
        if (city.isEmpty() && state.isEmpty()) {
            LPUtility.showToast(getContext(), getContext().getString(R.string.please_enter_city_state));
        } else if(isFromMoreFragment){
            List comImpList = sessionInfoRequestService.getInfoSessionListBasedOnCityOrState(city, state);
            List infoSessionList = convertToInfoSessionList(comImpList);
            loadListView(infoSessionList);
        }else {
            //get info session for city and state from network
            if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
                startProgressDialog(DialogMessages.RETRIEVING_INFO_SESSIONS.getValue());
                getAllInfoSessionsByCityFromNetwork(city, state);
            } else {
                LPUtility.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
            }
        }
    }

    /**
     * Each element is cast to InfoSessionBeanImpl, so any other type throws ClassCastException. A
     * null input gives an empty list.
     */
    public final List convertToInfoSessionList(List comImpList){
        List infoSessionList = new ArrayList();
        if(comImpList != null) {
            for (Object obj : comImpList) {
                InfoSessionBeanImpl infoSessionBean = (InfoSessionBeanImpl) obj;
                infoSessionList.add(infoSessionBean);
            }
        }
        return infoSessionList;
    }

    /**
     * With no nids the whole result is shown. Otherwise
     * InfoSessionProcessUtil.splitInfoSessionsInList builds the list from nids and the data.
     */
    @Override
    public void processData(final List data) {
        /** not from session */
        if (CommonValidationsUtils.isEmpty(nids)) {
            loadListView(data);
        } else {
            List infoSessionList = InfoSessionProcessUtil.splitInfoSessionsInList(nids, data);
            loadListView(infoSessionList);
        }
    }

    /**
     * gets all info session days list from server
     */
    public final void getAllInfoSessionsFromNetwork() {
        // Each request carries its own code (138, 139 or 140). The callback returns it to
        // onSuccess, which routes all three to the same response handler.
        RestCallback callback = new RestCallback(getContext(), this, 138);
        ApplicationController.getRestClient().getApiService().getListOfInfoSessionFromNetwork().enqueue(callback);
    }

    /**
     * gets all info session days list from server for zip code
     */
    public final void getAllInfoSessionsByZipFromNetwork(String zipCode) {
        RestCallback callback = new RestCallback(getContext(), this, 139);
        ApplicationController.getRestClient().getApiService().getListOfInfoSessionByZipFromNetwork(zipCode).enqueue(callback);
    }

    /**
     * gets all info session days list from server for city and state
     */
    public final void getAllInfoSessionsByCityFromNetwork(String city, String state) {
        RestCallback callback = new RestCallback(getContext(), this, 140);
        ApplicationController.getRestClient().getApiService().getListOfInfoSessionByCityFromNetwork(city, state).enqueue(callback);
    }

    @Override
    public void onSuccess(Object successData, int requestCode) {
        // Unknown request codes are ignored and leave any progress dialog open.
        switch (requestCode) {
            case 138:
            case 139:
            case 140:
                InfoSessionResponseHolder infoSessionResponseHolder = (InfoSessionResponseHolder) successData;
                handleGetInfoSessionsCallResponse(infoSessionResponseHolder);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(ServerResponse response, int requestCode) {
        stopProgressDialog();
        NetworkUtil.showServerNotResponding(getContext());
    }

    /**
     * handles get info sessions call response
     * @param infoSessionResponseHolder infoSessionResponseHolder
     */
    public final void handleGetInfoSessionsCallResponse(InfoSessionResponseHolder infoSessionResponseHolder){
        // A null holder, response or data, or an empty list, only closes the dialog. The list
        // shown before stays unchanged and no message is given.
        if(infoSessionResponseHolder!=null && infoSessionResponseHolder.getResponse() != null && infoSessionResponseHolder.getResponse().getData() != null) {
            List<InfoSessionBeanImpl> dataList = infoSessionResponseHolder.getResponse().getData();
            if(dataList!=null && !dataList.isEmpty()) {
                // This fragment is both the context owner and the listener, so ProcessDataTask's
                // result comes back through processData.
                new ProcessDataTask(this, this).execute(dataList);

            } else {
                /** nothing to show, just dismiss the progress dialog */
                stopProgressDialog();
            }
        }else {
            /** nothing to show, just dismiss the progress dialog */
            stopProgressDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
