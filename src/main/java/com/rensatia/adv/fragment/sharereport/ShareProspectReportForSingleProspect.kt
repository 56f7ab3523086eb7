/*
 * Shows, for one prospect, the list of people it was shared with, loaded through a view model.
 * onCreateView inflates the binding, attaches a fresh adapter, starts the fetch and then
 * subscribes to the view model's live data. The observer closes the progress dialog and either
 * fills the adapter from the first data entry's shared list or swaps the list for an empty-state
 * text. The prospect id travels in the fragment arguments, so it survives recreation.
 */
package com.rensatia.adv.fragment.sharereport

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.rensatia.adv.adapter.ShareReportForSingleProspectAdapter
import com.rensatia.adv.fragment.BaseFragment
import com.rensatia.adv.ltddys.databinding.FragmentShareProspectReportBinding
import com.rensatia.adv.network.NetworkUtil
import com.rensatia.adv.util.DialogUtils
import com.rensatia.adv.util.LPUtility
import com.rensatia.adv.viewmodel.SharedProspectsViewModel
import com.tchadv.ltddys.R
import utils.CommonValidationsUtils

class ShareProspectReportForSingleProspect() : BaseFragment() {

    /**
     * Puts the id in arguments rather than a field, because the system rebuilds fragments through
     * the no-argument constructor and only arguments are restored.
     */
    constructor(prospectId: String) : this() {
        arguments = Bundle().apply { putString("prospectId", prospectId) }
    }

    /**
     * Throws if the fragment was created without the id, since requireArguments and the non-null
     * assertion both fail on a missing value.
     */
    val prospectId: String
        get() = requireArguments().getString("prospectId")!!

    lateinit var binding: FragmentShareProspectReportBinding

    val shareReportViewModel: SharedProspectsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentShareProspectReportBinding.inflate(inflater, container, false)
        initializeUIResources(binding.root)
        addOnClickListner(null)
        fetchReport()
        observeReport()
        return binding.root
    }

    override fun initializeUIResources(view: View?) {
        // Must run before observeReport gets data, because the observer submits through a safe
        // call on binding.adapter and would drop the list if it were null.
        binding.adapter = ShareReportForSingleProspectAdapter()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    fun observeReport() {
        shareReportViewModel.shareReportLiveData.observe(this) {
            stopProgressDialog()
            if (it.response.status) {
                // Only the first entry of data is read; any further entries are ignored.
                if(it.response.data.isNotEmpty()&&it.response.data[0].sharedIboList.isNotEmpty()){
                    binding.adapter?.submitList(it.response.data[0].sharedIboList)
                }else{
                    binding.prospectsList.visibility = View.GONE
                    binding.noReportsTv.visibility = View.VISIBLE
                }
            } else {
                NetworkUtil.showServerNotResponding(requireContext())
            }
        }
    }

    fun fetchReport() {
        val isConnected = CommonValidationsUtils.checkInternetConnection(context)
        if (isConnected) {
            val iboId = LPUtility.getCurrentUserId(context)
            shareReportViewModel.getSharedProspectReport(iboId,prospectId)
            startProgressDialog(resources.getString(R.string.fetching_share_prospects_report_progress));
        } else {
            // When offline, no request and no progress dialog start; only this message is shown.
            DialogUtils.showDialogMessage(_getActivity(),resources.getString(R.string.network_is_not_availabe))
        }
    }

    override fun addOnClickListner(listener: View.OnClickListener?) {
    }

}
