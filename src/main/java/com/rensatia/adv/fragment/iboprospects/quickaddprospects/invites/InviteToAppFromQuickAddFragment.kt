/*
 * Shows a list of quick-added prospects and lets the user invite each one by e-mail or by text
 * message. Choosing e-mail opens the invitation e-mail template screen. Choosing text opens the
 * SMS app with a prefilled message and stores the prospect's pid. When the SMS app returns, the
 * invitation time is sent to the server, and only a successful response logs the analytics event
 * and updates the local database.
 */
package com.rensatia.adv.fragment.iboprospects.quickaddprospects.invites

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.rensatia.adv.fragment.BaseFragment
import com.rensatia.adv.fragment.templatestab.TemplatesViewFragment
import com.rensatia.adv.ltddys.databinding.UiInviteToAppBinding
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo
import com.rensatia.adv.tracker.FirebaseTracker
import com.rensatia.adv.util.common.TemplatesViewFields
import com.rensatia.adv.util.constants.ApplicationConstants
import com.rensatia.adv.util.constants.ParamNameConstants
import java.util.Calendar

class InviteToAppFromQuickAddFragment @JvmOverloads constructor(
    private val prosList: List<LtdPAProspectInfo> = emptyList()
) : BaseFragment() {
    val inviteToAppFromQuickAddViewModel by viewModels<InviteToAppFromQuickAddViewModel>()
    private lateinit var pid:String
    lateinit var binding: UiInviteToAppBinding


    /**
     * Runs whenever the SMS app returns, without checking the result code; the pid stored by
     * inviteViaText decides which prospect is recorded.
     */
    private val launchSMSApp = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        if (pid.isNotEmpty()){
            updateInvitationTimeOnServer()
        }
    }

    /**
     * Sends the current epoch-millisecond time as a string, with the type "invitation", for the
     * pid last stored by inviteViaText.
     */
    fun updateInvitationTimeOnServer() {
        this.inviteToAppFromQuickAddViewModel.updateInvitationTimeUpdateResponse(
            pid,
            Calendar.getInstance().timeInMillis.toString(),
            "invitation"
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = UiInviteToAppBinding.inflate(inflater, container, false)
        initializeUIResources(null)
        addOnClickListner(null)
        observeInviteTimeOnServer()
        return binding.root
    }


    fun observeInviteTimeOnServer() {
        // Tied to viewLifecycleOwner, so the observer goes away with the view; a null or failed
        // response leaves analytics and the local record untouched.
        inviteToAppFromQuickAddViewModel.invitationTimeUpdateResponse.observe(viewLifecycleOwner){
            if (it != null && it.response.isStatus) {
                logEventOnFirebaseAnalytics()
                updateTimeInDB()
            }
        }
    }


    fun updateTimeInDB() {
        inviteToAppFromQuickAddViewModel.updateInvitationTimeInLocalDB(pid)
    }

    fun logEventOnFirebaseAnalytics() {
        FirebaseTracker.getInstance(requireContext()).logInvitationEvents(
            "Invitations",
            "Via Text",
            "inviteTo",
            pid
        )
    }

    override fun initializeUIResources(view: View?) {
        // Each row click is routed by inviteTypeForQuickAddProspect: the e-mail invite value goes
        // to inviteViaEmail, and any other value goes to inviteViaText.
        binding.adapter = InviteToAppFromQuickAddAdapter(InviteToAppFromQuickAddAdapter.OnClickListener {
            if (it.inviteTypeForQuickAddProspect.equals(ParamNameConstants.InviteTypeForQuickAddProspects.invite_via_email.value))
            {
                inviteViaEmail(it)
            }else{
                inviteViaText(it)
            }
        })
        binding.adapter?.submitList(prosList)
        binding.prospectsCount = prosList.count()
    }

    fun inviteViaEmail(prospect:LtdPAProspectInfo){
        TemplatesViewFields.getInstance(true).reload = true

        val inviteViaTextResourceProvider = InviteViaTextResourceProvider()

        val webSite: String = inviteViaTextResourceProvider.prospectWebSite

        // Open the invitation e-mail template for this prospect
        iboTabActivity.pushFragments("tab_ibo_prospect_identifier",
            TemplatesViewFragment.newInstance(
                ApplicationConstants.templates.INVITATION_EMAIL,
                prospect.email,
                prospect.password,
                (prospect.firstName + " " + prospect.lastName),
                webSite, prospect.pid,prospect), true, true)
    }

    fun inviteViaText(prospect:LtdPAProspectInfo){
        val intentInvite = Intent(Intent.ACTION_VIEW)
        // The "sms:" URI addresses the message to the prospect's cell number, and the text travels
        // in the sms_body extra.
        intentInvite.data = Uri.parse("sms:"+prospect.cellNo)
        intentInvite.putExtra("sms_body", inviteToAppFromQuickAddViewModel.getInviteViaTextMessage(prospect))
        // The pid must be set before launching, because the result callback reads it to choose
        // which prospect's invitation time to update.
        pid = prospect.pid
        launchSMSApp.launch(intentInvite)

    }

    override fun addOnClickListner(listener: View.OnClickListener?) {}
}
