package com.rensatia.adv.fragment.moretab.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.antlersoft.android.dbimpl.ImplementationBase;
import com.rensatia.adv.adapter.ShareProspectListAdapter;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.model.DBResponseHolder;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.rensatia.adv.model.prospectslistmodels.ProspectListResponseHolder;
import com.rensatia.adv.model.shareprospects.SharedProspects;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.network.requestlistner.GeneralRequestListener;
import com.rensatia.adv.network.requestlistner.RequestResponseListener;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.ProspectsFroIboService;
import com.rensatia.adv.serviceprovider.ShareProspectsPersistanceService;
import com.rensatia.adv.serviceprovider.impl.ProspectsForIboServiceImpl;
import com.rensatia.adv.serviceprovider.impl.ShareProspectsPersistanceServiceImpl;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.ProspectPersist;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.rensatia.adv.viewmodel.SharedProspectsViewModel;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import utils.CommonValidationsUtils;

/**
 * This Class is responsible to load list of Prospects which are belonged to
 * loggedIn Ibo if prospects are already in database then load from DB otherwise
 * fetch from server.
 */

public class ShareFragment extends BaseFragment implements View.OnClickListener, RequestResponseListener, ServerConnectListener {

    private static final long serialVersionUID = 1L;
    public transient ListView listViewProspectList;
    public transient EditText searchEditText;
    public transient Button shareButton, sortButton;
    public transient ImageButton crossButton;
    public transient ProspectsFroIboService prospectsFroIboService;
    public transient ShareProspectsPersistanceService shareProspectsPersistanceService;
    public ProspectPersist prospectPersist = ProspectPersist.getInstance();
    public List<LtdPAProspectInfo> myProspectList = new ArrayList<>(), myProspectListPersist = new ArrayList<>();
    public ApplicationConstants.ShareProspectListSortOptions lastOption = ApplicationConstants.ShareProspectListSortOptions.SORT_BY_MOST_RECENTLY_ADDED;
    public ShareProspectListAdapter adapter;
    public SharedProspectsViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resources and the view model must be set up before initProspectList and the observer,
        // because both rely on the services and viewModel created here.
        View rootView = inflater.inflate(R.layout.ui_share_prospect_main, container, false);
        //initResources
        initializeUIResources(rootView);
        //initViewModel
        initViewModel();
        //initProspectList
        initProspectList();
        //Observe live data for shared prospects
        observerShareProspectResponse();
        //setOnclickListener
        addOnClickListner(this);
        //Attach Listner for Search prospects
        searchProspects();

        return rootView;
    }


    /**
     * This method initialize resources for UI
     */

    public void initializeUIResources(View v) {
        shareProspectsPersistanceService = new ShareProspectsPersistanceServiceImpl(getContext());
        prospectsFroIboService = new ProspectsForIboServiceImpl(getContext());
        listViewProspectList = v.findViewById(R.id.prospectListlistView);
        shareButton = v.findViewById(R.id.shareButton);
        sortButton = v.findViewById(R.id.btn_sort_prospects);
        searchEditText = v.findViewById(R.id.prospect_search_in_list);
        crossButton = v.findViewById(R.id.crossBtn);
    }

    /**
     * This method adds Listner
     */
    public void addOnClickListner(View.OnClickListener onClickListener) {
        shareButton.setOnClickListener(onClickListener);
        sortButton.setOnClickListener(onClickListener);
        crossButton.setOnClickListener(onClickListener);
        // The cross button stays hidden until there is search text; handleSearchClearButton keeps
        // it in sync from then on.
        crossButton.setVisibility(View.GONE);
    }

    /**
     * This method calls get prospects list from database
     */
    public final void initProspectList() {
        // Request code 154 routes the database result back through onSuccess to
        // handleGetListOfProspectsFromDB. It must stay equal to the value checked there.
        shareProspectsPersistanceService.getListOfProspectFromDb(new GeneralRequestListener(this, 154));
        startProgressDialog(ApplicationConstants.DialogMessages.LOADING_PROSPECTS.getValue());
    }

    /**
     * This method initialize viewModel For This Fragment
     */
    public final void initViewModel() {
        ViewModelProvider provider = new ViewModelProvider(this, getDefaultViewModelProviderFactory());
        viewModel = provider.get(SharedProspectsViewModel.class);

    }


    /**
     * This method loads list of prospects which are belonged to loggedIn IBO into myProspectList
     * And Set adapter with data Base on last options selected
     *
     * @param iboProspectList list of prospects to filter and show
     */
    public final void loadListOfProspects(List<LtdPAProspectInfo> iboProspectList) {

        // The list is cleared before it is refilled, so loading from the database and then from
        // the network again does not add the same prospects twice.
        if (!myProspectList.isEmpty()) {
            myProspectList.clear();
        }

        //Set data of current IBO
        getOwnedProspects(iboProspectList);

        //Get already checked prospects from the persisted selection and update my prospectList
        checkAlreadySelectedProspects();

        //Set data into adaptr
        sortAndSetAdapter();

        //fetch shared prospects from server
        fetchSharedProspectsFromServer();
    }

    /**
     * This method call setter of Adapter
     * if sort option already selected from Dialogue then sort prospect Accordingly
     */
    public final void sortAndSetAdapter() {
        // A new adapter is built over the same myProspectList on every call. The sort methods
        // reorder that shared list in place and then notify the adapter, so the sort must run
        // after the adapter exists and before it is attached.
        adapter = new ShareProspectListAdapter(getActivity(), R.layout.ui_ibo_prospect_list_row, myProspectList);
        sortProspectsByLastSortOption();
        listViewProspectList.setAdapter(adapter);
    }

    /**
     * Initate get Shared prospect call through the view model
     */
    public final void fetchSharedProspectsFromServer() {
        boolean networkStatus = CommonValidationsUtils.checkInternetConnection(requireActivity());
        if (networkStatus) {
            // The request is made for the current user id; its result comes back through the
            // LiveData observed in observerShareProspectResponse.
            viewModel.getSharedProspects(LPUtility.getCurrentUserId(getContext()));
            startProgressDialog(getResources().getString(R.string.fetching_share_prospects_progress));
        } else {
            LPUtility.showDialogMessage(_getActivity(),
                    getResources().getString(R.string.network_is_not_availabe));
        }

    }


    /**
     * This method gets list of prospects which are belonged to current IBO
     *
     * @param iboProspectList list of prospect
     */
    public final void getOwnedProspects(List<LtdPAProspectInfo> iboProspectList) {
        for (LtdPAProspectInfo prospect : iboProspectList) {
            // Only prospects whose IBO id exactly matches the current user id are kept; the id is
            // looked up again for every prospect. A prospect with a null IBO id throws here.
            if (prospect.getIboId().contentEquals(LPUtility.getCurrentUserId(getContext()))) {
                myProspectList.add(prospect);
            }
        }
    }

    /**
     * This method check for already selected prospects and update in myProspectList
     */
    public final void checkAlreadySelectedProspects() {
        if (ProspectPersist.getInstance() != null) {
            ProspectPersist instance = ProspectPersist.getInstance();
            if (instance.getProspects() != null && !instance.getProspects().isEmpty()) {
                for (LtdPAProspectInfo lpProspect : myProspectList) {
                    for (LtdPAProspectInfo prospect : instance.getProspects()) {
                        // Pids are compared on their text, so a persisted prospect carries its
                        // checked state onto the matching fresh object. A persisted entry whose
                        // pid has no match in myProspectList is dropped from the display.
                        if (lpProspect.getPid().contentEquals(prospect.getPid())) {
                            lpProspect.setChecked(prospect.isChecked());
                        }
                    }
                }
            }
        }

    }

    /**
     * This method attached listner event into Edittext
     */
    public final void searchProspects() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit goes through one handler that both toggles the cross button and
                // filters the list.
                handleSearchClearButton(s, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }


    /**
     * onclick of Button
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sort_prospects) {
            showSortDialog();
        } else if (v.getId() == R.id.shareButton) {
            onCheckSelectionProspects();
        } else if (v.getId() == R.id.crossBtn) {
            searchEditText.setText("");
        }
    }

    /**
     * Overrite method for success Response
     */
    @Override
    public void onSuccess(Object object, int requestCode) {
        // 154 is the database load and 125 is the network prospect list; any other code is
        // ignored.
        if (requestCode == 154) {
            handleGetListOfProspectsFromDB((DBResponseHolder) object);
        } else if (requestCode == 125) {
            handleLoadProspectListCallResponse((ProspectListResponseHolder) object);
        }
    }

    /**
     * Overrite method for failure Response
     */
    @Override
    public void onFailure(ServerResponse serverResponse, int requestCode) {
        // Both failure paths close the progress dialog and show the same message whatever the
        // request code was.
        stopProgressDialog();
        NetworkUtil.showServerNotResponding(getContext());
    }

    @Override
    public void onFailure(Exception exception, int requestCode) {
        stopProgressDialog();
        NetworkUtil.showServerNotResponding(getContext());
    }

    /**
     * Method for getting Data of multiple selection prospect list and pass to further fragment
     */
    public final void onCheckSelectionProspects() {
        if (adapter != null) {
            // Nothing happens before the list has loaded, because the adapter is created only
            // after the list loads.
            prospectPersist = ProspectPersist.getInstance();
            //Refill the list of selected prospects and pass it to the next fragment
            myProspectListPersist.clear();
            // Only checked prospects from the full list are collected, including ones hidden by
            // the current search filter.
            for (LtdPAProspectInfo prospectInfo : myProspectList) {
                if (prospectInfo.isChecked()) {
                    myProspectListPersist.add(prospectInfo);
                }
            }
            // At least one prospect must be checked before moving on; otherwise the user is told
            // to add one.
            if (!myProspectListPersist.isEmpty()) {
                if (prospectPersist.getProspects() != null) {
                    prospectPersist.setProspects(null);
                }
                // The persisted selection is handed to the next fragment through the
                // ProspectPersist singleton, which it reads back from there.
                prospectPersist.setProspects(myProspectListPersist);
                _getActivity().pushFragments("tab_ibo_more", ShareProspectsToIBOsFragment.newInstance("tab_ibo_more"), true, true);
            } else {
                LPUtility.showDialogMessage(_getActivity(),
                        getResources().getString(R.string.please_add_at_least_one_prospect));
            }
        }

    }

    /**
     * This method calls server service for prospects list of IBO
     */
    public final void loadProspectListFromNet() {
        boolean networkStatus = CommonValidationsUtils.checkInternetConnection(requireActivity());
        if (networkStatus) {
            startProgressDialog(ApplicationConstants.DialogMessages.LOADING_PROSPECTS.getValue());
            // Request code 125 must match the branch in onSuccess that handles the prospect list
            // response.
            RestCallback restCallback = new RestCallback(getContext(), this, 125);
            ApplicationController.getRestClient().getApiService()
                    .fetchProspectsList(AppPreference.getValue(_getActivity(), "username")).enqueue(restCallback);
        } else {
            LPUtility.showDialogMessage(_getActivity(),
                    getResources().getString(R.string.network_is_not_availabe));
        }
    }

    /**
     * This method handles prospects list result from database
     *
     * @param resultHolder have result of Prospects list
     */
    public final void handleGetListOfProspectsFromDB(DBResponseHolder resultHolder) {
        stopProgressDialog();
        if (resultHolder != null) {
            if (resultHolder.getResult() != null) {
                List<LtdPAProspectInfo> tempProspectList = new ArrayList<>();
                for (ImplementationBase implementationBase : resultHolder.getResult()) {
                    LtdPAProspectInfo prospectInfo = (LtdPAProspectInfo) implementationBase;
                    tempProspectList.add(prospectInfo);
                }
                //Set data into myProspectList
                loadListOfProspects(tempProspectList);
            } else {
                // fetch prospects list from network
                loadProspectListFromNet();
            }
        }
    }

    /**
     * This method handles serverResponse of fetchProspectsList and load into prospectList
     *
     * @param resultHolder result for prospectlist from server
     */
    public final void handleLoadProspectListCallResponse(ProspectListResponseHolder resultHolder) {
        stopProgressDialog();
        if (resultHolder != null && resultHolder.getResponse() != null && resultHolder.getResponse().getData() != null) {
            // The server prospects are shown first and then stored in the database, so the next
            // open of this screen can load them locally.
            loadListOfProspects(resultHolder.getResponse().getData().getProspects());
            prospectsFroIboService.insertListOfProspect(resultHolder.getResponse().getData().getProspects());
        }
    }

    /**
     * This method Shows sort dialog
     */
    public final void showSortDialog() {
        // The search text is cleared before sorting, so the dialog's sort applies to the full list
        // and not to a filtered subset.
        searchEditText.setText("");
        sortAndSetAdapter();
        final AppCompatDialog dialog = new AppCompatDialog(getContext(), R.style.customDialogCenteredTitle);
        dialog.setContentView(R.layout.ui_share_prospect_sort);
        final RadioGroup radioGroup = dialog.findViewById(R.id.ui_sort_prospect_dialogue_rg);
        if (radioGroup != null) {
            // The listener is attached before the last option is checked, so calling check() below
            // fires handleSortOptionSelection at once. That re-sorts by the current option and
            // dismisses the dialog before show() is called.
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> handleSortOptionSelection(dialog, checkedId));
            setLastSortOption(lastOption, radioGroup);
            dialog.show();
        }
    }

    /**
     * This method set last Sort option to high light radio Button
     *
     * @param lastOption last sort option selected by user
     * @param radioGroup radioButton for sort option
     */
    public final void setLastSortOption(ApplicationConstants.ShareProspectListSortOptions lastOption, RadioGroup radioGroup) {
        if (lastOption == ApplicationConstants.ShareProspectListSortOptions.SORT_BY_MOST_RECENTLY_ADDED) {
            radioGroup.check(R.id.btn_sort_mostRecentlyAdded);
        } else if (lastOption == ApplicationConstants.ShareProspectListSortOptions.SORT_ALPHABETICALLY_ATOZ) {
            radioGroup.check(R.id.btn_sort_alphabetically);
        } else if (lastOption == ApplicationConstants.ShareProspectListSortOptions.SORT_ALPHABETICALLY_ZTOA) {
            radioGroup.check(R.id.btn_sort_alphabetically_r);
        }
    }

    /**
     * This method sort resultList by corresponding last option selected by user
     */
    public final void sortProspectsByLastSortOption() {
        if (this.lastOption == ApplicationConstants.ShareProspectListSortOptions.SORT_BY_MOST_RECENTLY_ADDED) {
            sortByMostRecentlyAdded();
        } else if (this.lastOption == ApplicationConstants.ShareProspectListSortOptions.SORT_ALPHABETICALLY_ATOZ) {
            sortByNameAlphabeticallyAtoZ();
        } else if (this.lastOption == ApplicationConstants.ShareProspectListSortOptions.SORT_ALPHABETICALLY_ZTOA) {
            sortByNameAlphabeticallyZtoA();
        }

    }

    /**
     * This method sort the list corresponding to user selected sort options and save as last sort option
     *
     * @param dialog    App sort dialog
     * @param checkedId id of checked element
     */
    public final void handleSortOptionSelection(AppCompatDialog dialog, int checkedId) {
        if (checkedId == R.id.btn_sort_mostRecentlyAdded) {
            lastOption = ApplicationConstants.ShareProspectListSortOptions.SORT_BY_MOST_RECENTLY_ADDED;
            sortByMostRecentlyAdded();
        } else if (checkedId == R.id.btn_sort_alphabetically) {
            lastOption = ApplicationConstants.ShareProspectListSortOptions.SORT_ALPHABETICALLY_ATOZ;
            sortByNameAlphabeticallyAtoZ();
        } else if (checkedId == R.id.btn_sort_alphabetically_r) {
            lastOption = ApplicationConstants.ShareProspectListSortOptions.SORT_ALPHABETICALLY_ZTOA;
            sortByNameAlphabeticallyZtoA();
        }
        dialog.dismiss();
    }

    /**
     * This method sort the list by name in alphabetical (A - Z) order
     */
    public final void sortByNameAlphabeticallyAtoZ() {
        // The comparison ignores case, so "anna" and "Anna" sort as equal and keep their earlier
        // relative order, because Collections.sort is stable. A null first name throws.
        Collections.sort(myProspectList, (first, second) -> (first.getFirstName().compareToIgnoreCase(second.getFirstName())));
        adapter.notifyDataSetChanged();
        listViewProspectList.setSelection(0);
    }

    /**
     * This method sort the list by name in alphabetical (Z - A) order
     */
    public final void sortByNameAlphabeticallyZtoA() {
        // The arguments are swapped compared with the A to Z sort, which gives descending order
        // without a reversed comparator.
        Collections.sort(myProspectList, (first, second) -> (second.getFirstName().compareToIgnoreCase(first.getFirstName())));
        adapter.notifyDataSetChanged();
        listViewProspectList.setSelection(0);
    }

    /**
     * This method sort the list by created date (most recently added)
     */
    public final void sortByMostRecentlyAdded() {
        // Created values are compared as text in reverse, so newest first holds only while they
        // are written in a form where text order matches time order. A null created value throws.
        Collections.sort(myProspectList, (first, second) -> (second.getCreated().compareToIgnoreCase(first.getCreated())));
        adapter.notifyDataSetChanged();
        listViewProspectList.setSelection(0);
    }

    /**
     * This method handle cross button and search prospect in list
     *
     * @param charSequence  current search text
     * @param before        number of characters that were replaced
     * @param count         number of characters that were added
     */
    public final void handleSearchClearButton(CharSequence charSequence, int before, int count) {
        if (charSequence.length() > 0) {
            crossButton.setVisibility(View.VISIBLE);
        } else {
            crossButton.setVisibility(View.GONE);
        }
        // When the new text is shorter than the replaced text (a deletion), the adapter data is
        // reset first, so the filter runs over the full list rather than over the previous
        // narrower result.
        if (count < before && adapter != null) {
            adapter.resetData();
        }
        if (adapter != null) {
            // The filter runs on every text change, including an empty string after the cross
            // button is pressed, which restores the whole list.
            adapter.getFilter().filter(charSequence.toString());
        }
    }

    /**
     * This method contains Observer for getting data for corresponding Shared Prospect
     */
    public final void observerShareProspectResponse() {
        viewModel.getSharedProspectLiveData().observe(this, new Observer<SharedProspects>() {
            @Override
            public void onChanged(SharedProspects sharedProspects) {
                //Stop progressDialogue
                stopProgressDialog();
                if (sharedProspects != null) {
                    // A false status is treated like a server failure. A non-null holder with a
                    // null response or data throws here.
                    if (sharedProspects.getResponse().getStatus()) {
                        if (!sharedProspects.getResponse().getData().isEmpty()) {
                            for (LtdPAProspectInfo info : myProspectList) {
                                // Any prospect whose pid appears in the shared data gets the share
                                // icon. Flags already set are never cleared here.
                                if (sharedProspects.getResponse().getData().contains(info.getPid())) {
                                    info.setShowShareIcon(true);
                                }
                            }
                            // Notification happens only when at least one shared pid came back; an
                            // empty list leaves the display as it is.
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        NetworkUtil.showServerNotResponding(requireContext());
                    }
                } else {
                    NetworkUtil.showServerNotResponding(requireContext());
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Leaving with back drops the persisted selection, so the next visit starts with nothing
        // checked.
        prospectPersist.setProspects(null);
        return super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
