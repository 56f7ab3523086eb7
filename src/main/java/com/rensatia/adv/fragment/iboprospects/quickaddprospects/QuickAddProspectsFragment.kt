/*
 * Shows a list of prospect entry forms taken from the view model, validates them when the add
 * button is tapped, and sends the adapter's final list through the view model. onCreateView runs
 * the setup in order: binding first, then adapter, click listener, response observer and toast,
 * since each later step reads binding or binding.adapter. When a response arrives, the observer
 * stops the progress dialog, marks the stored prospect list for refresh, logs analytics, and then
 * either opens the invite screen or lists the emails and cells that already exist.
 */
package com.rensatia.adv.fragment.iboprospects.quickaddprospects

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.rensatia.adv.fragment.BaseFragment
import com.rensatia.adv.fragment.iboprospects.quickaddprospects.invites.InviteToAppFromQuickAddFragment
import com.rensatia.adv.listener.IEventListner
import com.rensatia.adv.ltddys.databinding.UiQuickAddProspectFragmentBinding
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo
import com.rensatia.adv.model.prospectslistmodels.ProspectListResponseHolder
import com.rensatia.adv.tracker.AnalyticsTracker
import com.rensatia.adv.util.DialogUtils
import com.rensatia.adv.util.LPUtility
import com.rensatia.adv.util.addOnAttachChangeListener
import com.rensatia.adv.util.makeCustomTextToast
import com.rensatia.adv.util.common.AppPreference
import com.rensatia.adv.util.common.ProspectListPresist
import com.rensatia.adv.util.constants.ApplicationConstants
import com.tchadv.ltddys.R
import utils.CommonValidationsUtils

class QuickAddProspectsFragment : BaseFragment() {

    val quickAddProspectsViewModel: QuickAddProspectsViewModel by viewModels()

    // Binding of Layout
    lateinit var binding: UiQuickAddProspectFragmentBinding

    // On Create View
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must be assigned before the calls below, because each of them dereferences binding.
        binding = UiQuickAddProspectFragmentBinding.inflate(inflater, container, false)
        initializeUIResources(binding.root)
        addOnClickListner(null)
        observeAddMultipleProspectsResponse()
        showToastIfRequired()
        return binding.root
    }

    // Initialize UI Resources and Variables
    override fun initializeUIResources(view: View?) {
        // A new adapter is made on each view creation, but its rows come from the view model,
        // which viewModels() keeps across view recreation.
        binding.adapter = QuickAddProspectsAdapter()
        binding.adapter?.submitList(quickAddProspectsViewModel.getProspects())
    }

    // On Click Listner
    override fun addOnClickListner(onClickListener: View.OnClickListener?) {
        binding.addButton.setOnClickListener {

            // first tells whether the form passes; second is the message shown when it does not.
            val validationState = binding.adapter!!.validate()

            if (validationState.first) {

                if (CommonValidationsUtils.checkInternetConnection(context)) {

                    // Even after validation passes, an empty final list shows the
                    // fill-complete-form dialog instead of calling the API.
                    if (binding.adapter!!.getFinalList().isNotEmpty()) {

                        // The dialog stays up until the observer in
                        // observeAddMultipleProspectsResponse calls stopProgressDialog.
                        startProgressDialog(ApplicationConstants.DialogMessages.CREATING.value)

                        quickAddProspectsViewModel.addMultipleContacts(
                            prospects = binding.adapter!!.getFinalList(),
                            iboId = LPUtility.getCurrentUserId(requireContext())
                        )
                    } else {
                        DialogUtils.showDialogMessage(requireContext(), requireContext().getString(R.string.fill_complete_form))
                    }

                } else {
                    DialogUtils.showDialogMessage(_getActivity(), resources.getString(R.string.network_is_not_availabe))
                }

            } else {
                DialogUtils.showDialogMessage(requireContext(),validationState.second)
            }
        }
    }

    fun showToastIfRequired() {

        // Check For The First Time User
        val currentQuickAddToastCount = AppPreference.getInt(
            requireContext(),
            "QUICK-ADD-TOAST-COUNT"
        )

        // The count rises by one each time the toast shows, so a stored 0 shows it on this visit
        // and the next; after that it is 2 and only the focus runs.
        if (currentQuickAddToastCount < 2) {

            val textTost = getString(R.string.quick_add_prospect_toast_text)

            val toast = makeCustomTextToast(context, textTost, Toast.LENGTH_LONG)

            // Focus the first input once the toast has been detached
            toast.view?.let { toastView ->
                toastView.addOnAttachChangeListener {
                    // Focus moves only when the toast view detaches, not when it attaches.
                    if (!it) {
                        binding.adapter?.focusFirstView()
                        true
                    } else {
                        false
                    }
                }
            }

            toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)

            // Toast margins are fractions of the screen, so this puts the toast a fifth of the
            // height below the top.
            toast.setMargin(0f, 0.2f)

            toast.show()

            // Count how often the toast has been shown
            AppPreference.saveInt(
                context,
                currentQuickAddToastCount + 1,
                "QUICK-ADD-TOAST-COUNT"
            )
        } else {
            // Focus First Input
            binding.adapter?.focusFirstView()
        }
    }

    // ********************************************* Api Call ********************************************************************//

    fun observeAddMultipleProspectsResponse() {

        val prospectList = quickAddProspectsViewModel.prospectsListResponse

        prospectList.observe(viewLifecycleOwner) {

            stopProgressDialog()

            // Set on every response, whether prospects were added or rejected.
            ProspectListPresist.getInstance().refresh = true

            AnalyticsTracker.getInstance(context).setProspectStatusIntoFirebase(it.response.data.addedProspects)

            // For example, status true with key 1 opens the invite screen; status false with key 0
            // or 1 lists the duplicates; any other combination only logs analytics.
            if (it.response.isStatus && it.response.key == 1) {

                launchInviteScreen(it.response.data.addedProspects)

            } else if (!it.response.isStatus && (it.response.key == 1 || it.response.key == 0)) {

                showMessageIfCellOrEmailAlreadyExist(it)
            }

            it.response?.let { addProspectsResponse ->
                AnalyticsTracker.getInstance(requireContext()).logProspectsCreatedEvent(addProspectsResponse.data)
            }

        }
    }

    fun showMessageIfCellOrEmailAlreadyExist(value: ProspectListResponseHolder) {

        // The email part comes first, and the blank-line separator is added only when it exists;
        // if both lists are empty the dialog shows an empty message.
        val message = StringBuilder()
        if (value.response.data.failedProspectsEmail.isNotEmpty()) {
            message.append(requireContext().getString(R.string.email_already_exists))
            message.append(value.response.data.failedProspectsEmail)
        }
        if (value.response.data.failedProspectsCell.isNotEmpty()) {
            if (message.isNotEmpty())
                message.append("\n\n")
            message.append(requireContext().getString(R.string.cell_already_exists))
            message.append(value.response.data.failedProspectsCell)
        }

        DialogUtils.showDialogWithCallBack(requireContext(), "",
            message.toString(), object : IEventListner {
                override fun onSuccess(successMessage: String?) {
                    // Tapping OK moves on only if some prospects were still added; otherwise the
                    // dialog just closes.
                    if (value.response.data.addedProspects.isNotEmpty())
                        launchInviteScreen(value.response.data.addedProspects)
                }

                override fun onCancel() {
                }
            }, getString(R.string.btn_ok_text), null)
    }

    // ********************************************* Utility Methods ********************************************************************//

    fun launchInviteScreen(prospects: List<LtdPAProspectInfo>) {
        // If there is no tab activity, nothing happens and the form stays on screen.
        if (iboTabActivity != null) {
            // Clears the saved prospect list, calls popFragment, then pushes the invite screen
            // with the added prospects onto the prospect tab's stack.
            AppPreference.saveProspectList(context, null)
            iboTabActivity.popFragment(false)
            iboTabActivity.pushFragments("tab_ibo_prospect_identifier", InviteToAppFromQuickAddFragment(prospects), true, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    companion object {
        @JvmStatic
        fun newInstance(): QuickAddProspectsFragment {
            return QuickAddProspectsFragment()
        }
    }

}
