/*
 * Shows a report of prospects and the people each was shared with, fetched for the current user
 * through a view model and drawn by an adapter bound into the layout. onCreateView builds the
 * binding, wires the sort button, starts the fetch and then observes the LiveData. Each non-empty
 * result is copied into myProspectList. Every sort reorders that list in place and hands it back
 * to the adapter. The chosen sort is kept in lastOption, so each new result and each reopened
 * dialog follow the last choice. An empty result swaps the list for a no-reports text, and a
 * failed status shows a server error.
 */
package com.rensatia.adv.fragment.sharereport

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.rensatia.adv.adapter.DetailShareProspectReportAdapter
import com.rensatia.adv.fragment.BaseFragment
import com.rensatia.adv.ltddys.databinding.UiDetailShareProspectsReportBinding
import com.rensatia.adv.model.shareprospects.DetailReportData
import com.rensatia.adv.model.shareprospects.SharedIbo
import com.rensatia.adv.network.NetworkUtil
import com.rensatia.adv.util.DialogUtils
import com.rensatia.adv.util.LPUtility
import com.rensatia.adv.util.constants.ApplicationConstants
import com.rensatia.adv.viewmodel.SharedProspectsViewModel
import com.tchadv.ltddys.R
import java.util.Collections
import utils.CommonValidationsUtils

class DetailShareProspectsReport : BaseFragment() {

    lateinit var binding: UiDetailShareProspectsReportBinding
    val detailReportViewModel : SharedProspectsViewModel by viewModels()
    /**
     * Defaults to most recently shared, so the first load is ordered by share date before the user
     * ever opens the dialog.
     */
    private var lastOption: ApplicationConstants.ShareProspectListSortOptions=ApplicationConstants.ShareProspectListSortOptions.SORT_MOST_RECENTLY_SHARED

    /**
     * Shared state that the observer fills and the sort methods reorder in place; the private
     * setter lets outside code read the list but not replace it.
     */
    var myProspectList: MutableList<DetailReportData> = ArrayList()
        private set
    private var myIBOList: MutableList<SharedIbo> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding= UiDetailShareProspectsReportBinding.inflate(inflater, container, false)
        initializeUIResources(binding.root)
        addOnClickListner(null)

        // The observer is added after the request starts, but LiveData still delivers its latest
        // value once the observer becomes active.
        fetchDetailReport()
        observeShareReport()

        return binding.root
    }

    override fun initializeUIResources(view: View?) {
        binding.adapter = DetailShareProspectReportAdapter()
    }

    override fun addOnClickListner(listener: View.OnClickListener?) {
        // Each tap builds a fresh dialog, so the preselected button always comes from lastOption
        // rather than from an earlier dialog.
        binding.sortButton.setOnClickListener{
            //Sorting Dialog
            val sortDialog = AppCompatDialog(requireContext(), R.style.customDialogCenteredTitle)
            sortDialog.setContentView(R.layout.ui_share_prospect_report_sort_dialogue)
            val radioGroup=sortDialog.findViewById<RadioGroup>(R.id.ui_sort_prospect_dialogue_rg)

            radioGroup?.setOnCheckedChangeListener{ radioGroup, checkedId ->
                handleSortOptionSelection(sortDialog,checkedId)
            }

            // findViewById returns null if the layout lacks that id; the dialog then shows with
            // nothing preselected.
            if (radioGroup != null) {
                setLastSortOption(lastOption,radioGroup)
            }

            sortDialog.show()
        }

    }

    /**
     * Maps the stored option to its radio button; any other enum value leaves the group unchanged.
     */
    fun setLastSortOption(option: ApplicationConstants.ShareProspectListSortOptions, radioGroup: RadioGroup) {
        when (option) {

            ApplicationConstants.ShareProspectListSortOptions.SORT_MOST_RECENTLY_SHARED -> {
                radioGroup.check(R.id.btn_sort_mostRecentlyShared)
            }

            ApplicationConstants.ShareProspectListSortOptions.SORT_ALPHABETICALLY_ATOZ -> {
                radioGroup.check(R.id.btn_sort_alphabetically)
            }
            ApplicationConstants.ShareProspectListSortOptions.SORT_ALPHABETICALLY_ZTOA -> {
                radioGroup.check(R.id.btn_sort_alphabetically_r)
            }
            else -> {}

        }
    }

    /**
     * Stores the choice in lastOption before sorting, so later fetched results are sorted the same
     * way.
     */
    fun handleSortOptionSelection(dialog: AppCompatDialog, id: Int) {
        when (id) {
            R.id.btn_sort_alphabetically -> {

                lastOption= ApplicationConstants.ShareProspectListSortOptions.SORT_ALPHABETICALLY_ATOZ
                sortByNameAlphabeticallyAtoZ()
            }

            R.id.btn_sort_alphabetically_r -> {

                lastOption= ApplicationConstants.ShareProspectListSortOptions.SORT_ALPHABETICALLY_ZTOA
                sortByNameAlphabeticallyZtoA()
            }

            R.id.btn_sort_mostRecentlyShared -> {

                lastOption= ApplicationConstants.ShareProspectListSortOptions.SORT_MOST_RECENTLY_SHARED
                sortByMostRecentlyShared()
            }
        }
        // Runs for every id, so a click matching no branch still closes the dialog without
        // sorting.
        dialog.dismiss()


    }

    /**
     * Sorts on two levels: each prospect's shares newest first, then the prospects by their latest
     * share.
     */
    fun sortByMostRecentlyShared() {
        for(data in myProspectList)
        {
            var sharedIboList = data.sharedIboList

            // Parses sharedDate with toLong and orders larger values first. For example, "1700"
            // comes before "990". A non-numeric date makes toLong throw NumberFormatException.
            Collections.sort(sharedIboList, Comparator<SharedIbo> { o1, o2 ->
                o2.sharedDate.toLong().compareTo(o1.sharedDate.toLong())
            })


            // Relies on the list just sorted newest first, so index 0 holds the latest share. A
            // prospect with no shares gets an empty date and sorts last.
            data.lastSharedDate=data.sharedIboList.firstOrNull()?.sharedDate ?: ""
        }

        // Compares the date strings set above as text, largest first, character by character
        // rather than by numeric value.
        myProspectList.sortWith(Comparator<DetailReportData>{ o1, o2 ->
            o2.lastSharedDate.compareTo(o1.lastSharedDate) })
        binding.adapter?.addHeaderAndSubmitList(myProspectList)
    }


    fun sortByNameAlphabeticallyAtoZ() {

        // Lowercasing makes the order ignore case, so "alice" comes before "Bob". sortWith is
        // stable, so names equal apart from case keep their prior order.
        myProspectList.sortWith(Comparator<DetailReportData>{ o1, o2 ->
            o1.prospectName.lowercase().compareTo(o2.prospectName.lowercase()) })
        binding.adapter?.addHeaderAndSubmitList(myProspectList)
    }

    fun sortByNameAlphabeticallyZtoA() {

        // Swapping the operands reverses the A to Z comparison, giving Z to A.
        myProspectList.sortWith(Comparator<DetailReportData>{ o1, o2 ->
            o2.prospectName.lowercase().compareTo(o1.prospectName.lowercase()) })

        binding.adapter?.addHeaderAndSubmitList(myProspectList)
    }

    fun observeShareReport()
    {
        detailReportViewModel.sharedProspectsReportLiveData.observe(viewLifecycleOwner, Observer {

            // Stops the progress dialog started in fetchDetailReport, whatever the result.
            stopProgressDialog()
            if(it.response.status){

                if(it.response.data.isNotEmpty())
                {
                    // Clearing first means a repeated result replaces the old rows instead of
                    // appending duplicates.
                    myProspectList.clear()
                    myProspectList.addAll(it.response.data)
                    // Submits the rows in server order, then sortProspectsByLastSortOption submits
                    // them again reordered.
                    binding.adapter?.addHeaderAndSubmitList(myProspectList)
                    sortProspectsByLastSortOption()

                }
                else
                {
                    binding.prospectsList.visibility=View.GONE
                    binding.noReportsTv.visibility=View.VISIBLE
                }
            }
            else {
                // Reached when the response status is false.
                NetworkUtil.showServerNotResponding(requireContext())
            }
        })
    }

    fun fetchDetailReport() {
        // When offline, no request is made and no progress dialog starts, so the observer gets no
        // new value.
        if (CommonValidationsUtils.checkInternetConnection(context)) {
            var currentUserId=LPUtility.getCurrentUserId(context)
            detailReportViewModel.getSharedProspectsReport(currentUserId)
            startProgressDialog(resources.getString(R.string.fetching_share_prospects_report_progress))
        }
        else
        {
            DialogUtils.showDialogMessage(_getActivity(), resources.getString(R.string.network_is_not_availabe))
        }
    }

    /**
     * Re-applies the stored choice to freshly loaded data; any option not listed leaves the order
     * as received.
     */
    fun sortProspectsByLastSortOption() {
        when(lastOption)
        {
            ApplicationConstants.ShareProspectListSortOptions.SORT_MOST_RECENTLY_SHARED->
            {
                sortByMostRecentlyShared()
            }
            ApplicationConstants.ShareProspectListSortOptions.SORT_ALPHABETICALLY_ATOZ->
            {
                sortByNameAlphabeticallyAtoZ()
            }
            ApplicationConstants.ShareProspectListSortOptions.SORT_ALPHABETICALLY_ZTOA->
            {
                sortByNameAlphabeticallyZtoA()
            }
            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }


}
