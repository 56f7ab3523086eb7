/*
 * Lets the user pick prospects and IBO members, then send a single share request that grants those
 * members access to the checked prospects. When the tab is "tab_ibo_more", prospects come from the
 * ProspectPersist singleton; on any other tab they come from the PROSPECT_LIST argument. The IBO
 * list is loaded once through SharedProspectsViewModel and cached in listOfIBOs, and users can
 * extend it by validating a typed ID over REST (request code 158). Observers must be registered in
 * onCreateView before onStart triggers fetches. Checkbox clicks write straight into the model
 * objects, and the share, analytics and notification steps later read those flags back.
 */
package com.rensatia.adv.fragment.moretab.share;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.fragment.sharereport.DetailShareProspectsReport;
import com.rensatia.adv.holder.AlreadySharedIBOViewHolder;
import com.rensatia.adv.holder.ShareIBOViewHolder;
import com.rensatia.adv.holder.ShareProspectViewHolder;
import com.rensatia.adv.holder.ShareUserViewHolder;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.model.authibo.AuthenticateIBOData;
import com.rensatia.adv.model.authibo.AuthenticateIBOResponseHolder;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.rensatia.adv.model.shareprospects.DetailReportData;
import com.rensatia.adv.model.shareprospects.SharedIBODetail;
import com.rensatia.adv.model.shareprospects.SharedIbo;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.tracker.DashboardNotificationsTracker;
import com.rensatia.adv.tracker.FirebaseTracker;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.ProspectingExtension;
import com.rensatia.adv.util.SoftKeyboardUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.ProspectPersist;
import com.rensatia.adv.util.config.Constants;
import com.rensatia.adv.util.config.GetServiceUrlUtil;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.rensatia.adv.util.constants.ParamNameConstants;
import com.rensatia.adv.viewmodel.SharedProspectsViewModel;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonValidationsUtils;

/**
 * Serves as its own listener for clicks, dialog buttons and REST callbacks, so every onClick and
 * onSuccess path is routed through the checks on view ids and request codes below.
 */
public class ShareProspectsToIBOsFragment extends BaseFragment implements View.OnClickListener, DialogInterface.OnClickListener, ServerConnectListener {

    /**
     * Several fields below are marked transient, which the language excludes from Java
     * serialization of this object; only tab and viewModel are left out of that set.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Selects the prospect source everywhere below: "tab_ibo_more" means ProspectPersist, and
     * anything else means prospectsHolder; onBackPressed additionally checks
     * "tab_ibo_prospect_identifier".
     */
    public String tab;

    /**
     * Container for prospect rows; each entry adds two children, a divider line followed by a row,
     * which is the count that compareViewCount relies on.
     */
    public transient LinearLayout listOfProspect;

    public transient LinearLayout listOfIBO;

    public transient LinearLayout listOfAlreadySharedIBO;

    public transient Button topShareButton;
    public transient Button bottomShareButton;
    public transient Button addIboButton;
    public transient Button shareProspectReport;
    public transient EditText IboIdEditText;

    public transient RelativeLayout ibo;

    /**
     * Raw list of SharedIbo items that persists across onStart calls, so the report is requested
     * only while this list is empty.
     */
    public transient ArrayList listOfAlreadySharedIBOs = new ArrayList();

    /**
     * Raw list of AuthenticateIBOData that serves as both the rendered IBO list and the source of
     * checked member IDs for the share request; it keeps its contents across onStart calls, and
     * fetchSharedIBOs relies on that to skip refetching.
     */
    public transient ArrayList listOfIBOs = new ArrayList();

    /**
     * Prospects passed in through arguments, read as LtdPAProspectInfo everywhere; this is null
     * when the one-argument newInstance was used, and the non-"tab_ibo_more" paths dereference it.
     */
    public transient List prospectsHolder;

    public transient ProspectPersist prospectPersist;
    /**
     * Holds the IBO row awaiting delete confirmation; it is set in deleteDialogIBOs and read later
     * by the dialog click and by the delete observer, so only one deletion can be pending at a
     * time.
     */
    public transient ShareUserViewHolder viewHolder;
    public SharedProspectsViewModel viewModel;


    /**
     * Builds the fragment with only the tab argument, which leaves prospectsHolder null after
     * getBundleValues.
     */
    public static ShareProspectsToIBOsFragment newInstance(final String tab) {
        ShareProspectsToIBOsFragment spiFragment = new ShareProspectsToIBOsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BundleConstants.ShareProspectsToIBOsFragmentConstant.TAB.getValue(), tab);
        spiFragment.setArguments(bundle);
        return spiFragment;
    }

    /**
     * Builds the fragment with the tab and a serializable prospect list; the list is stored under
     * PROSPECT_LIST and comes back through getSerializable in onCreate.
     */
    public static ShareProspectsToIBOsFragment newInstance(final String tab, final ArrayList prospects) {
        ShareProspectsToIBOsFragment spiFragment = new ShareProspectsToIBOsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BundleConstants.ShareProspectsToIBOsFragmentConstant.TAB.getValue(), tab);
        bundle.putSerializable(BundleConstants.ShareProspectsToIBOsFragmentConstant.PROSPECT_LIST.getValue(), prospects);
        spiFragment.setArguments(bundle);
        return spiFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read in onCreate so that tab and prospectsHolder are set before
        // onCreateView and onStart use them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            getBundleValues(bundle);
        }
    }

    public final void getBundleValues(Bundle bundle) {
        tab = bundle.getString(BundleConstants.ShareProspectsToIBOsFragmentConstant.TAB.getValue());
        prospectsHolder = (List) bundle.getSerializable(BundleConstants.ShareProspectsToIBOsFragmentConstant.PROSPECT_LIST.getValue());
    }

    /**
     * The order matters: views must be bound before listeners are attached, and the view model
     * must exist before the three observers subscribe to its LiveData. All three observe with the
     * fragment as lifecycle owner.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_share_prospect, container, false);
        initializeUIResources(view);
        initViewModel();
        observeSharedIBOs();
        addOnClickListner(this);
        observeDeleteIBO();
        observeAlreadySharedIBOs();
        return view;
    }

    public final void initViewModel() {
        viewModel = new ViewModelProvider(this, getDefaultViewModelProviderFactory()).get(SharedProspectsViewModel.class);
    }

    /**
     * Only the prospect list is rebuilt here; prospectPersist is assigned in
     * initializeUIResources, so this does nothing if it is called before onCreateView.
     */
    public final void updateListUIs() {
        if (prospectPersist != null) {
            loadProspectShareView();
        }
    }

    /**
     * Chooses the prospect source by tab and renders it; the persisted list is read fresh on every
     * call, so external changes to ProspectPersist show up on the next onStart.
     */
    public final void loadProspectShareView() {
        if (tab.equals("tab_ibo_more")) {
            loadListOFProspects(prospectPersist.getProspects());
        } else {
            loadListOFProspects(prospectsHolder);
        }
    }


    /**
     * On a return visit listOfIBOs already holds data, so the rows are rebuilt from memory with no
     * network call; compareViewCount stops duplicates if the views still exist. Otherwise a fetch
     * is started, and observeSharedIBOs stops the progress dialog.
     */
    public final void fetchSharedIBOs() {
        if (!listOfIBOs.isEmpty()) {
            loadListOFIBOs(listOfIBOs);
            showAlreadySharedSectionIfRequired();
        } else {
            // The view model call is made before the progress dialog starts; the observer's
            // stopProgressDialog closes the dialog once the result arrives.
            if (CommonValidationsUtils.checkInternetConnection(ApplicationController.getAppContext())) {
                viewModel.getSharedIBODetail(LPUtility.getCurrentUserId(ApplicationController.getAppContext()));
                startProgressDialog(getResources().getString(R.string.fetching_shared_ibos_progress));
                showToastIfRequired();
            } else {
                LPUtility.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
            }
        }
    }

    /**
     * The already-shared section applies only when exactly one prospect is in play, because the
     * report request uses the PID of element 0 alone; lists of zero or several prospects skip it.
     */
    public final void showAlreadySharedSectionIfRequired() {
        if (tab.equals("tab_ibo_more")) {
            if (prospectPersist.getProspects().size() == 1) {
                getIBOListIfRequired();
            }
        } else if (prospectsHolder.size() == 1) {
            getIBOListIfRequired();
        }
    }

    /**
     * Uses the cached report when one exists and fetches only once; the section stays hidden until
     * a non-empty report arrives.
     */
    public final void getIBOListIfRequired() {
        if (!listOfAlreadySharedIBOs.isEmpty()) {
            listOfAlreadySharedIBO.setVisibility(View.VISIBLE);
            loadListOfAlreadySharedIBOs(listOfAlreadySharedIBOs);
        } else {
            getAlreadySharedIBOs();
        }
    }

    /**
     * Asks for the share report of the first prospect for the current user; when offline it does
     * nothing and shows no message, unlike the other network paths.
     */
    public final void getAlreadySharedIBOs() {
        if (CommonValidationsUtils.checkInternetConnection(requireContext())) {
            startProgressDialog(getResources().getString(R.string.already_shared_ibos));
            if (tab.equals("tab_ibo_more")) {
                viewModel.getSharedProspectReport(
                        LPUtility.getCurrentUserId(requireContext()),
                        prospectPersist.getProspects().get(0).getPid());
            } else {
                viewModel.getSharedProspectReport(
                        LPUtility.getCurrentUserId(requireContext()),
                        ((LtdPAProspectInfo) prospectsHolder.get(0)).getPid());
            }
        }
    }

    /**
     * Handles the report result: a null response or a false status shows the server-not-responding
     * message, and an empty data list or an empty sharedIboList leaves the section hidden. Matches
     * are appended to the cached list, never replacing it.
     */
    public final void observeAlreadySharedIBOs() {
        viewModel.getShareReportLiveData().observe(this, sharedReport -> {
            stopProgressDialog();

            if (sharedReport != null) {
                if (sharedReport.getResponse().getStatus()) {
                    if (!sharedReport.getResponse().getData().isEmpty()) {
                        // Only the first DetailReportData entry is used, which matches the
                        // single-prospect request made in getAlreadySharedIBOs.
                        if (!((DetailReportData) sharedReport.getResponse().getData().get(0)).getSharedIboList().isEmpty()) {
                            listOfAlreadySharedIBOs.addAll(((DetailReportData) sharedReport.getResponse().getData().get(0)).getSharedIboList());
                            listOfAlreadySharedIBO.setVisibility(View.VISIBLE);
                            loadListOfAlreadySharedIBOs(listOfAlreadySharedIBOs);
                        }
                    }
                } else {
                    NetworkUtil.showServerNotResponding(requireContext());
                }
            } else {
                NetworkUtil.showServerNotResponding(requireContext());
            }
        });
    }

    /**
     * Renders already-shared IBO rows inside a divider-plus-row pair, mirroring the other list
     * builders; each row header's tag holds an AlreadySharedIBOViewHolder carrying its SharedIbo.
     */
    public final void loadListOfAlreadySharedIBOs(List list) {

        if (list != null) {
            int size = list.size();
            // Rows are added only when the container does not already show exactly this list; for
            // example, with 2 items, the step is skipped when the child count is 5.
            if (compareViewCount(listOfAlreadySharedIBO.getChildCount(), size)) {
                for (int i = 0; i < size; i++) {
                    LayoutInflater localInflater = getLocalLayoutInflater();
                    View row = getView(localInflater, R.layout.ui_add_already_shared_ibo, listOfAlreadySharedIBO);
                    View line = getView(localInflater, R.layout.ui_line, listOfAlreadySharedIBO);
                    setHeader(row, ((SharedIbo) list.get(i)).getIboName()).setTag(new AlreadySharedIBOViewHolder(row, line, (SharedIbo) list.get(i)));
                    listOfAlreadySharedIBO.addView(line);
                    listOfAlreadySharedIBO.addView(row);
                }
            }
        }
    }

    /**
     * Sets the name text and returns the row's addIBORow container so the caller can attach the
     * view holder as its tag.
     */
    public final RelativeLayout setHeader(View row, String name) {
        TextView prospectTV = row.findViewById(R.id.ui_add_ibo_tv);
        prospectTV.setText(name);
        return row.findViewById(R.id.addIBORow);
    }

    /**
     * Turns the server's shared-IBO list into AuthenticateIBOData entries appended to listOfIBOs,
     * then renders them. Before the response is checked, it also starts the already-shared lookup,
     * which opens its own progress dialog.
     */
    public final void observeSharedIBOs() {
        viewModel.getShareIboListLiveData().observe(this, sharedIBOResponse -> {
            stopProgressDialog();
            // Runs even when the response is null or failed, so the single-prospect report request
            // goes out regardless of this result.
            showAlreadySharedSectionIfRequired();
            if (sharedIBOResponse != null) {
                if (sharedIBOResponse.getResponse().getStatus()) {
                    if (!sharedIBOResponse.getResponse().getData().isEmpty()) {
                        for (SharedIBODetail sharedIBODetail : sharedIBOResponse.getResponse().getData()) {
                            AuthenticateIBOData userData;
                            // Both branches pass the same value in the last two constructor
                            // arguments, namely what isLastTimeShared returned.
                            if (sharedIBODetail.isLastTimeShared()) {
                                userData = new AuthenticateIBOData(sharedIBODetail.getIboId(), sharedIBODetail.getIboName(), sharedIBODetail.isLastTimeShared(), true);
                            } else {
                                userData = new AuthenticateIBOData(sharedIBODetail.getIboId(), sharedIBODetail.getIboName(), sharedIBODetail.isLastTimeShared(), false);
                            }
                            listOfIBOs.add(userData);
                        }

                        loadListOFIBOs(listOfIBOs);
                    }
                } else {
                    NetworkUtil.showServerNotResponding(requireContext());
                }
            } else {
                NetworkUtil.showServerNotResponding(requireContext());
            }
        });
    }

    /**
     * Binds every widget from ui_share_prospect and also captures the ProspectPersist singleton,
     * which later code requires to be non-null on the "tab_ibo_more" paths.
     */
    public void initializeUIResources(View v) {

        listOfProspect = v.findViewById(R.id.listOfProspect);
        listOfIBO = v.findViewById(R.id.listOfIBO);
        listOfAlreadySharedIBO = v.findViewById(R.id.listOfAlreadySharedIBO);
        topShareButton = v.findViewById(R.id.button1);
        addIboButton = v.findViewById(R.id.ui_add_ibos_btn);
        IboIdEditText = v.findViewById(R.id.ui_add_ibos_edittext);
        ibo = v.findViewById(R.id.onAddIBO);
        prospectPersist = ProspectPersist.getInstance();
        bottomShareButton = v.findViewById(R.id.shareButton2);
        shareProspectReport = v.findViewById(R.id.shareReportButton);
    }

    /**
     * Registers one listener for the containers, the two share buttons, the add button, the
     * add-IBO row and the report button; onClick tells them apart by view id.
     */
    public void addOnClickListner(View.OnClickListener listener) {
        listOfProspect.setOnClickListener(listener);
        listOfIBO.setOnClickListener(listener);
        topShareButton.setOnClickListener(listener);
        addIboButton.setOnClickListener(listener);
        ibo.setOnClickListener(listener);
        bottomShareButton.setOnClickListener(listener);
        shareProspectReport.setOnClickListener(listener);
    }

    /**
     * Renders every IBO through populateIBO, but only when the container's child count differs
     * from 2 × size + 1; an empty or null list leaves the view untouched.
     */
    public void loadListOFIBOs(List list) {

        if (list != null && !list.isEmpty()) {
            int size = list.size();
            if (compareViewCount(listOfIBO.getChildCount(), size)) {
                for (int i = 0; i < size; i++) {
                    this.populateIBO((AuthenticateIBOData) list.get(i));
                }
            }
        }
    }

    /**
     * Builds one IBO row: the displayed name is the first name plus the last name when that is
     * non-null, and the same ShareIBOViewHolder is tagged on both the row header and the checkbox,
     * so later click and delete handlers can recover the data object.
     */
    public final void populateIBO(AuthenticateIBOData user) {
        if (user != null) {
            LayoutInflater localInflater = getLocalLayoutInflater();
            View row = getView(localInflater, R.layout.ui_add_prospect_row, listOfIBO);
            View line = getView(localInflater, R.layout.ui_line, listOfIBO);
            String name = user.getFirstName();
            if (user.getLastName() != null) {
                name = name + " " + user.getLastName();
            }

            View rowHeader = this.setHeaderAndDeleteButton(row, name);

            ShareIBOViewHolder viewHolder = new ShareIBOViewHolder(row, line, user);
            rowHeader.setTag(viewHolder);

            View checkBox = setCheckBoxForIbos(row, user);
            checkBox.setTag(viewHolder);
            checkBox.setOnClickListener(this);

            // A long press on the header is the only way into deletion; returning false leaves the
            // long press unconsumed.
            rowHeader.setOnLongClickListener(v -> {
                onDeleteButtonAction(((RelativeLayout) v));
                return false;
            });

            listOfIBO.addView(line);
            listOfIBO.addView(row);
        }
    }

    /**
     * Recovers the view holder from the header's tag, where populateIBO put it.
     */
    public final void handleIBODeleteButtonClick(RelativeLayout header) {
        ShareIBOViewHolder viewHolder = (ShareIBOViewHolder) header.getTag();
        deleteDialogIBOs(viewHolder);
    }

    /**
     * Inflates through the host activity's inflater returned by _getActivity.
     */
    public final LayoutInflater getLocalLayoutInflater() {
        return this._getActivity().getLayoutInflater();
    }

    /**
     * Renders prospect rows as "first last" with a checkbox that reflects isChecked, so selections
     * made earlier survive a rebuild. A null or empty list leaves the container unchanged.
     */
    public void loadListOFProspects(List prospects) {

        if (prospects != null && !prospects.isEmpty()) {
            int size = prospects.size();
            if (compareViewCount(listOfProspect.getChildCount(), size)) {
                for (int i = 0; i < size; i++) {
                    LayoutInflater localInflater = getLocalLayoutInflater();
                    View row = getView(localInflater, R.layout.ui_add_prospect_row, listOfProspect);
                    View line = getView(localInflater, R.layout.ui_line, listOfProspect);
                    // The name is joined without a null check, unlike populateIBO, so a missing
                    // last name is shown as the text "null".
                    View rowHeader = this.setHeaderAndDeleteButton(row, ((LtdPAProspectInfo) prospects.get(i)).getFirstName() + " " + ((LtdPAProspectInfo) prospects.get(i)).getLastName());
                    ShareProspectViewHolder shareProspectViewHolder = new ShareProspectViewHolder(row, line, ((LtdPAProspectInfo) prospects.get(i)));
                    rowHeader.setTag(shareProspectViewHolder);
                    View checkBox = setCheckBoxForProspects(row, (LtdPAProspectInfo) prospects.get(i));
                    checkBox.setTag(shareProspectViewHolder);
                    checkBox.setOnClickListener(this);
                    listOfProspect.addView(line);
                    listOfProspect.addView(row);
                }
            }
        }
    }


    /**
     * Shows the back-button hint toast at most twice for the "tab_ibo_more" flow, counting
     * displays in AppPreference; for example, counts 0 and 1 show it and save 1 and 2, and after
     * that it is suppressed.
     */
    public final void showToastIfRequired() {
        if (tab.equals("tab_ibo_more")) {
            int toastCount = AppPreference.getInt(requireContext(), "SHARE-PROSPECT-TOAST-COUNT");

            if (toastCount < 2) {
                Toast toast = ProspectingExtension.makeCustomTextToast(requireContext(), getString(R.string.share_prospect_back_button_toast_text), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.setMargin(0, 0.2f);
                toast.show();
                AppPreference.saveInt(requireContext(), toastCount + 1, "SHARE-PROSPECT-TOAST-COUNT");
            }
        }
    }

    /**
     * Reads the typed ID and passes it on only when it is non-empty; blank input opens a dialog
     * and leaves the field as it is.
     */
    public final void onAddIboAction() {
        String iboID = this.IboIdEditText.getText().toString();
        if (!CommonValidationsUtils.isEmpty(iboID)) {
            addIbo(iboID);
        } else {
            DialogUtils.showDialogMessage(getContext(),
                    getResources().getString(R.string.valid_ltd_id));
        }
    }

    /**
     * The self check ignores case, while the duplicate check against listOfIBOs matches exact
     * content; only an ID that passes both is validated on the server. The text field is cleared
     * on every outcome.
     */
    public final void addIbo(String iboID) {
        if (!LPUtility.getCurrentUserId(this.getActivity()).equalsIgnoreCase(iboID)) {
            boolean duplicateID = false;
            if (listOfIBOs != null) {
                for (AuthenticateIBOData userData : ((ArrayList<AuthenticateIBOData>) listOfIBOs)) {
                    // This assumes every entry in listOfIBOs has a non-null member ID.
                    if (userData.getMemberId().contentEquals(iboID)) {
                        duplicateID = true;
                        break;
                    }
                }
            }

            if (!duplicateID) {
                onValidateIBOAction(iboID);
                hideKeyboard();
            } else {
                LPUtility.showDialogMessage(getActivity(), requireActivity().getString(R.string.duplicate_id_warning));
            }

            IboIdEditText.setText("");
        } else {
            LPUtility.showDialogMessage(this.getActivity(), this.requireActivity().getString(R.string.add_himself_msg));
            IboIdEditText.setText("");
            hideKeyboard();
        }

    }

    /**
     * Hides the soft keyboard only when the activity has a window.
     */
    public final void hideKeyboard() {
        if (requireActivity().getWindow() != null) {
            SoftKeyboardUtils.hideKeyBoard(requireContext(), requireActivity().getWindow());
        }
    }

    /**
     * Validates the ID on the server with the current user's ID and the stored "password"
     * preference; the answer comes back through onSuccess or onFailure tagged with 158.
     */
    public final void onValidateIBOAction(String iboID) {

        if (CommonValidationsUtils.checkInternetConnection(this.requireActivity())) {
            startProgressDialog();
            // Request code 158 is what onSuccess checks to route the response to
            // handleValidateIBOsCallResponse.
            RestCallback restCallback = new RestCallback(getContext(), this, 158);
            ApplicationController.getRestClient().getApiService()
                    .validateIbosOnNetwork(iboID, LPUtility.getCurrentUserId(getContext()), AppPreference.getValue(getContext(), "password"))
                    .enqueue(restCallback);

        } else {
            LPUtility.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }
    }

    /**
     * Other request codes are ignored and leave the progress dialog open; for 158, the handler
     * closes it.
     */
    @Override
    public void onSuccess(Object object, int requestCode) {
        if (requestCode == 158) {
            AuthenticateIBOResponseHolder authenticateIBOResponseHolder = (AuthenticateIBOResponseHolder) object;
            handleValidateIBOsCallResponse(authenticateIBOResponseHolder);
        }
    }

    /**
     * Every failure, whatever the request code, closes the progress dialog and shows the generic
     * server message.
     */
    @Override
    public void onFailure(ServerResponse serverResponse, int requestCode) {
        stopProgressDialog();
        NetworkUtil.showServerNotResponding(getContext());
    }

    /**
     * Adds each returned member that exists, has a business profile and is an upline, marking it
     * checked and rendering its row at once. Every other member produces a message dialog. Null
     * holders, responses or data skip straight to closing the progress dialog.
     */
    public final void handleValidateIBOsCallResponse(AuthenticateIBOResponseHolder authenticateIBOResponseHolder) {
        if (authenticateIBOResponseHolder != null) {
            if (authenticateIBOResponseHolder.getResponse() != null) {
                if (authenticateIBOResponseHolder.getResponse().getData() != null) {

                    for (AuthenticateIBOData authenticateIBOData : authenticateIBOResponseHolder.getResponse().getData()) {
                        if (authenticateIBOData.getExists() != 0) {

                            // The member is accepted only when getBProfile() != 0 and
                            // getIsUpline() == 1; for example, exists=1, bProfile=1, isUpline=1 is
                            // added, while exists=1, bProfile=0, isUpline=1 gets the
                            // upline-not-business-profile message.
                            if (authenticateIBOData.getBProfile() != 0 && authenticateIBOData.getIsUpline() == 1) {
                                authenticateIBOData.setChecked(true);
                                this.listOfIBOs.add(authenticateIBOData);
                                this.populateIBO(authenticateIBOData);
                            } else {
                                LPUtility.showDialogMessage(this._getActivity(), getErrorMessage(authenticateIBOData));
                            }
                        } else {
                            LPUtility.showDialogMessage(this._getActivity(), getErrorMessage(authenticateIBOData));
                        }
                    }
                }
            }
        }
        // Runs on every path through this method, so the dialog closes even when the response is
        // empty.
        stopProgressDialog();
    }

    /**
     * Chooses the message from exists, isUpline and bProfile in that order; a non-upline member
     * with bProfile of 0 or 1 gets not_in_upline. Any other combination, such as bProfile 2 with
     * isUpline 0, returns the empty string.
     */
    public final String getErrorMessage(AuthenticateIBOData authenticateIBOData) {
        String error = "";
        if (authenticateIBOData.getExists() == 0) {
            error = requireContext().getString(R.string.invalid_id);
        } else if (authenticateIBOData.getIsUpline() == 1
                && authenticateIBOData.getBProfile() == 0) {
            error = requireContext().getString(R.string.upline_not_buisiness_profile);
        } else if (authenticateIBOData.getIsUpline() != 1
                && authenticateIBOData.getBProfile() == 0) {
            error = requireContext().getString(R.string.not_in_upline);
        } else if (authenticateIBOData.getIsUpline() != 1
                && authenticateIBOData.getBProfile() == 1) {
            error = requireContext().getString(R.string.not_in_upline);
        }

        return error;
    }

    /**
     * Shared by IBO and prospect rows, because both inflate ui_add_prospect_row; returns the
     * addProspectRow container that carries the view holder tag.
     */
    public final RelativeLayout setHeaderAndDeleteButton(View row, String name) {
        TextView prospectTV = row.findViewById(R.id.ui_add_prospect_tv);
        prospectTV.setText(name);
        return row.findViewById(R.id.addProspectRow);
    }

    /**
     * IBO and prospect checkboxes use the same view id, which is why onClick routes both to
     * checkBoxAction and why that method checks the tag's type.
     */
    public final CheckBox setCheckBoxForIbos(View row, AuthenticateIBOData user) {
        CheckBox checkBox = row.findViewById(R.id.ui_add_prospect_select_valid_ibo);
        checkBox.setChecked(user.isChecked());
        return checkBox;
    }

    public final CheckBox setCheckBoxForProspects(View row, LtdPAProspectInfo prospect) {
        CheckBox checkBox = row.findViewById(R.id.ui_add_prospect_select_valid_ibo);
        checkBox.setChecked(prospect.isChecked());
        return checkBox;
    }

    /**
     * Inflates without attaching, so the root only supplies layout params; callers add line and
     * row themselves in a fixed order.
     */
    public final View getView(LayoutInflater inflater, int resource, LinearLayout root) {
        return inflater.inflate(resource, root, false);

    }

    /**
     * Each builder returns true after showing its own dialog, and that stops the share. Analytics
     * are logged before the connectivity check, so an offline attempt is still logged. The post
     * result arrives in shareProspectListner.
     */
    public final void onShareProspects() {
        StringBuilder prospectIdsString = new StringBuilder();
        StringBuilder iboIdsString = new StringBuilder();

        if (buildProspectIdsStringNotSuccessful(prospectIdsString))
            return;
        if (buildIBOIdsStringNotSuccessful(iboIdsString))
            return;
        logShareProspectsEvent(prospectIdsString.toString(), iboIdsString.toString());
        if (!CommonValidationsUtils.checkInternetConnection(requireActivity())) {
            getCommonMessagesUtils().toastMessage(ApplicationConstants.contants.NO_INTERNET_CONNECTION.getValue());
            return;
        }
        startProgressDialog();
        // Posts to the SHARE_PROSPECTS endpoint with comma-joined prospect IDs, IBO IDs and the
        // sharing user's ID.
        SMNetworkUtility.performPost(GetServiceUrlUtil.getInstance(getActivity(), 0)
                        .getUrl(Constants.SHARE_PROSPECTS, 0),
                buildShareRequestParams(prospectIdsString, iboIdsString), shareProspectListner);
    }

    /**
     * Logs one analytics call per selected IBO: a single prospect becomes one event with that ID,
     * while several are batched by logShareProspectsListEvent.
     */
    public final void logShareProspectsEvent(String prospectIdsString, String iboIdsString) {
        String[] prospectIds = prospectIdsString.split(",");
        String[] iboIds = iboIdsString.split(",");

        for (String iboId : iboIds) {
            // With one prospect, split(",") yields a one-element array, so prospectIds[0] is that
            // PID.
            if (prospectIds.length > 1) {
                logShareProspectsListEvent(prospectIds, iboId);
            } else {
                FirebaseTracker.getInstance(getContext())
                        .logShareProspectWithIBOEvent(
                                "Share Prospect",
                                "Share Prospect With IBO",
                                "shareProspectsWithIbo",
                                prospectIds[0],
                                iboId);
            }
        }
    }

    /**
     * Sends prospect IDs in groups of eight per event. For 10 IDs, index 7 closes the first group
     * "p1..p8", then the remainder "p9,p10," has its trailing comma cut and is logged. For exactly
     * 8 IDs the builder is empty afterwards, so no second event fires.
     */
    public final void logShareProspectsListEvent(String[] prospectIds, String iboId) {
        StringBuilder prospects = new StringBuilder();
        for (int i = 0; i < prospectIds.length; i++) {
            // Appending a comma and then deleting it leaves the eighth ID without a trailing
            // separator.
            if ((i + 1) % 8 == 0) {
                prospects.append(prospectIds[i]);
                prospects.append(",");
                prospects.deleteCharAt(prospects.length() - 1);
                loggedShareProspectsListEvent(prospects.toString(), iboId);
                prospects.setLength(0);
            } else {
                prospects.append(prospectIds[i]);
                prospects.append(",");
            }
        }

        // A leftover group always ends with a comma, so any ID of at least one character makes the
        // length exceed 1.
        if (prospects.length() > 1) {
            prospects.deleteCharAt(prospects.length() - 1);
            loggedShareProspectsListEvent(prospects.toString(), iboId);
            prospects.setLength(0);
        }
    }

    /**
     * Wraps the list-variant analytics call with the fixed category, action and event-name strings
     * shared with the single-prospect event.
     */
    public final void loggedShareProspectsListEvent(String prospectsList, String iboId) {
        FirebaseTracker.getInstance(getContext())
                .logShareProspectListWithIBOEvent(
                        "Share Prospect",
                        "Share Prospect With IBO",
                        "shareProspectsWithIbo",
                        prospectsList,
                        iboId
                );
    }

    /**
     * Returns true when sharing must stop because no prospect is available or checked; the list is
     * picked by tab.
     */
    public final boolean buildProspectIdsStringNotSuccessful(StringBuilder prospectIdsString) {
        if (tab.equals("tab_ibo_more")) {
            return buildProspectIds(prospectPersist.getProspects(), prospectIdsString);
        } else {
            return buildProspectIds(prospectsHolder, prospectIdsString);
        }
    }

    /**
     * Joins the PIDs of checked prospects with commas, for example "12,15". A null, empty or fully
     * unchecked list shows the add-a-prospect dialog and returns true.
     */
    public final boolean buildProspectIds(List prospectList, StringBuilder prospectIdsString) {
        if (prospectList != null && !prospectList.isEmpty() && !isProspectListUnchecked(prospectList)) {
            for (LtdPAProspectInfo prospect : (List<LtdPAProspectInfo>) prospectList) {
                if (prospect.isChecked()) {
                    prospectIdsString.append(prospect.getPid());
                    prospectIdsString.append(",");
                }
            }
            // Removes the trailing comma; the earlier check guarantees at least one checked
            // prospect, so this branch always runs.
            if (!prospectIdsString.toString().isEmpty()) {
                prospectIdsString.deleteCharAt(prospectIdsString.length() - 1);
            }
        } else {
            FragmentActivity activity = getActivity();
            getCommonMessagesUtils().okBtnDialog(requireContext().getString(R.string.please_add_at_least_one_prospect), activity);
            return true;
        }

        return false;
    }


    /**
     * Returns true when no element is checked, including when the list is empty.
     */
    public final boolean isProspectListUnchecked(List prospectList) {
        for (LtdPAProspectInfo prospect : (List<LtdPAProspectInfo>) prospectList) {
            if (prospect.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Scans the cached IBO list for any checked entry; an empty list counts as unchecked.
     */
    public final boolean isIBOListUnchecked() {
        for (AuthenticateIBOData user : (ArrayList<AuthenticateIBOData>) listOfIBOs) {
            if (user.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Mirrors buildProspectIds for members: checked member IDs joined by commas; when none are
     * present or checked, the add-an-IBO dialog is shown and true is returned.
     */
    public final boolean buildIBOIdsStringNotSuccessful(StringBuilder iboIdsString) {
        if (listOfIBOs != null && !listOfIBOs.isEmpty() && !isIBOListUnchecked()) {
            for (AuthenticateIBOData user : (ArrayList<AuthenticateIBOData>) listOfIBOs) {
                if (user.isChecked()) {
                    iboIdsString.append(user.getMemberId());
                    iboIdsString.append(",");
                }
            }

            if (!iboIdsString.toString().isEmpty()) {
                iboIdsString.deleteCharAt(iboIdsString.length() - 1);
            }
        } else {
            FragmentActivity activity = getActivity();
            getCommonMessagesUtils().okBtnDialog(requireContext().getString(R.string.please_add_an_ibo), activity);
            return true;
        }
        return false;
    }

    /**
     * The request body holds exactly three name-value pairs; the sharing IBO is read fresh from
     * the current user ID.
     */
    public final List buildShareRequestParams(StringBuilder prospectIdsString, StringBuilder iboIdsString) {
        List params = new ArrayList();
        params.add(new BasicNameValuePair(ParamNameConstants.ShareProspectsParamConstant.PROSPECT_IDS.getValue(), prospectIdsString.toString()));
        params.add(new BasicNameValuePair(ParamNameConstants.ShareProspectsParamConstant.IBO_IDS.getValue(), iboIdsString.toString()));
        params.add(new BasicNameValuePair(ParamNameConstants.ShareProspectsParamConstant.SHARING_IBO.getValue(), LPUtility.getCurrentUserId(this.getActivity())));
        return params;
    }


    /**
     * Callback for the share post: it closes the progress dialog first, and a JSON parse error is
     * only reported to DebugHelper, so the user gets no message in that case.
     */
    public transient IEventListner shareProspectListner = new IEventListner() {

        @Override
        public void onSuccess(String result) {
            stopProgressDialog();
            try {
                JSONObject jsonResult = new JSONObject(result);
                handleSuccessResponse(jsonResult);
            } catch (JSONException e) {
                DebugHelper.trackException(e);
            }
        }

        @Override
        public void onCancel() {
            stopProgressDialog();
            NetworkUtil.showServerNotResponding(getContext());
        }
    };

    /**
     * After a successful share, records every pair of a prospect in the active list, checked or
     * not, with a checked IBO in DashboardNotificationsTracker. It must run before the prospect
     * list is cleared.
     */
    public final void notifyProspect() {
        if (tab.equals("tab_ibo_more")) {
            if (prospectPersist != null) {
                for (LtdPAProspectInfo prospectInfo : prospectPersist.getProspects()) {
                    for (AuthenticateIBOData userData : (ArrayList<AuthenticateIBOData>) listOfIBOs) {
                        writeProspectIBOList(prospectInfo, userData);
                    }
                }
            }
        } else {
            if (prospectsHolder != null) {
                for (LtdPAProspectInfo prospectInfo : (List<LtdPAProspectInfo>) prospectsHolder) {

                    for (AuthenticateIBOData userData : (ArrayList<AuthenticateIBOData>) listOfIBOs) {
                        writeProspectIBOList(prospectInfo, userData);
                    }
                }
            }
        }
    }

    /**
     * Unchecked IBOs are skipped, so only members selected for this share are recorded.
     */
    public final void writeProspectIBOList(LtdPAProspectInfo prospectInfo, AuthenticateIBOData userData) {
        if (userData.isChecked()) {
            String prospectId = prospectInfo.getPid();   /** Id of prospect shared with members */
            String memberId = userData.getMemberId();
            DashboardNotificationsTracker.getInstance(getActivity()).updateProspectIBOList(prospectId, memberId, userData);
        }
    }

    /**
     * Only a "response" object whose "status" is true counts as success; a false or missing status
     * shows nothing and keeps the selections. On success, the prospect source is emptied and a
     * dialog offering back navigation is shown.
     */
    public final void handleSuccessResponse(JSONObject jsonResult) throws JSONException {
        if (jsonResult != null) {
            if (jsonResult.has("response")) {

                // The nested response is read as a string and parsed again into its own
                // JSONObject.
                JSONObject response = new JSONObject(jsonResult.getString("response"));
                if (response.has("status")) {
                    if (response.getBoolean("status")) {
                        notifyProspect();
                        if (tab.equals("tab_ibo_more")) {
                            // Clearing happens after notifyProspect, which still needs the
                            // prospect list.
                            prospectPersist.setProspects(null);
                        } else {
                            prospectsHolder.clear();
                        }
                        DialogUtils.showDialogMessageWithBack(
                                _getActivity(),
                                _getActivity().getString(R.string.share_prospect_sucess));
                    }
                }
            }
        }
    }

    /**
     * Both share buttons start the same flow; checkbox clicks arrive here through the listener set
     * in the row builders, and unmatched ids are ignored.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.button1) {
            onShareProspects();
        } else if (v.getId() == R.id.shareButton2) {
            onShareProspects();
        } else if (v.getId() == R.id.shareReportButton) {
            handleShareProspectReportButton();
        } else if (v.getId() == R.id.ui_add_ibos_btn) {
            onAddIboAction();
        } else if (v.getId() == R.id.ui_add_prospect_select_valid_ibo) {
            checkBoxAction((CheckBox) v);
        }
    }

    /**
     * Greys the report button and pushes DetailShareProspectsReport onto the "tab_ibo_more" stack.
     */
    public final void handleShareProspectReportButton() {
        shareProspectReport.setBackgroundResource(R.color.gray);
        getIboTabActivity().pushFragments("tab_ibo_more", new DetailShareProspectsReport(), true, true);
    }

    /**
     * The tag's type tells an IBO checkbox from a prospect checkbox; the new checked state is
     * copied onto every list entry whose member ID or PID matches, so the share builders see it
     * later.
     */
    public final void checkBoxAction(CheckBox checkBox) {

        if (checkBox.getTag() instanceof ShareIBOViewHolder) {
            ShareIBOViewHolder viewHolder = (ShareIBOViewHolder) checkBox.getTag();
            AuthenticateIBOData userData = viewHolder.getAuthenticateIBOData();
            for (AuthenticateIBOData iboData : (ArrayList<AuthenticateIBOData>) listOfIBOs) {
                if (iboData.getMemberId().contentEquals(userData.getMemberId())) {
                    iboData.setChecked(checkBox.isChecked());
                }
            }
        } else {
            ShareProspectViewHolder viewHolder = (ShareProspectViewHolder) checkBox.getTag();
            LtdPAProspectInfo prospectInfo = viewHolder.getProspectsHolder();

            // The prospect branch updates whichever list this tab renders, so the flag lands on
            // the same objects that buildProspectIds reads.
            List prospectList;
            if (tab.equals("tab_ibo_more")) {
                prospectList = prospectPersist.getProspects();

                for (LtdPAProspectInfo prospect : (List<LtdPAProspectInfo>) prospectList) {
                    if (prospect.getPid().contentEquals(prospectInfo.getPid())) {
                        prospect.setChecked(checkBox.isChecked());
                    }
                }
            } else {
                for (LtdPAProspectInfo prospect : (List<LtdPAProspectInfo>) prospectsHolder) {
                    if (prospect.getPid().contentEquals(prospectInfo.getPid())) {
                        prospect.setChecked(checkBox.isChecked());
                    }
                }
            }
        }
    }

    public final void onDeleteButtonAction(RelativeLayout v) {
        handleIBODeleteButtonClick((v));
    }

    /**
     * Every dialog button lands here and the button index is ignored, so any click on the delete
     * dialog starts deletion of the pending holder.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        onConfirmIBODeletion(dialogInterface, (ShareIBOViewHolder) viewHolder);
    }

    /**
     * Stores the holder before showing the dialog, because both the dialog callback and the delete
     * observer read the field instead of receiving it.
     */
    public void deleteDialogIBOs(final ShareIBOViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        DialogUtils.showIBOProspectDeleteDialog(getActivity(), this);
    }


    /**
     * Asks the view model to remove the member from this user's shares; the rows are removed only
     * later, in observeDeleteIBO, once the server confirms.
     */
    public final void onConfirmIBODeletion(DialogInterface dialogInterface, final ShareIBOViewHolder viewHolder) {
        if (CommonValidationsUtils.checkInternetConnection(requireActivity())) {
            viewModel.deleteIboFromShareProspect(LPUtility.getCurrentUserId(getActivity()), viewHolder.getAuthenticateIBOData().getMemberId());
            startProgressDialog(getResources().getString(R.string.deleting_shared_ibo_progress));
        } else {
            LPUtility.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }
        // The dialog is dismissed whether or not a request was sent.
        dialogInterface.cancel();
    }

    /**
     * When deletion succeeds, removes the pending holder's data from listOfIBOs and its row and
     * line from the container; a failure or null response leaves them and shows the server
     * message.
     */
    public final void observeDeleteIBO() {
        viewModel.getDeleteIboLiveData().observe(this, deleteIboResponse -> {
            stopProgressDialog();
            if (deleteIboResponse != null) {
                if (deleteIboResponse.getResponse().getStatus()) {
                    // Removal matches on the data object held by the view holder, which is the
                    // same instance populateIBO put into listOfIBOs.
                    listOfIBOs.remove(((ShareIBOViewHolder) viewHolder).getAuthenticateIBOData());
                    listOfIBO.removeView(viewHolder.getRow());
                    listOfIBO.removeView(viewHolder.getLine());
                } else {
                    NetworkUtil.showServerNotResponding(requireContext());
                }
            } else {
                NetworkUtil.showServerNotResponding(requireContext());
            }
        });
    }


    /**
     * Leaving from the prospect-identifier tab empties the passed-in list, so its checked
     * prospects are not carried back to the caller.
     */
    @Override
    public boolean onBackPressed() {
        if (tab.equals("tab_ibo_prospect_identifier")) {
            prospectsHolder.clear();
        }

        return super.onBackPressed();
    }

    /**
     * Fetches or re-renders IBOs and then prospects every time the fragment starts; both calls
     * rely on compareViewCount to avoid adding duplicate rows.
     */
    @Override
    public void onStart() {
        fetchSharedIBOs();
        updateListUIs();

        super.onStart();
    }

    /**
     * Returns false only when the child count equals 2 × listSize + 1; for example, 3 items and 7
     * children means the list is already shown, and any other count triggers a render.
     */
    public final boolean compareViewCount(int totalViewCount, int listSize) {
        return !((listSize * 2) + 1 == totalViewCount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
