/*
 * Shows the More tab's legal and app-info screen: a list of link tabs, the app version and build
 * date, and, for prospects only, a delete-account button. The tab list comes from a config string
 * chosen by user type; each entry becomes an item whose URL opens in an in-app web view pushed
 * onto the host activity's tab stack. Account deletion goes through a confirm dialog, then a
 * connectivity check, then the view model's delete call. On success, post-deletion steps run, and
 * logout waits for a completion event from the view model.
 */
package com.rensatia.adv.fragment.moretab

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.viewModels
import com.rensatia.adv.adapter.AppInfoAdapter
import com.rensatia.adv.fragment.BaseFragment
import com.rensatia.adv.fragment.templatestab.TemplateWebview
import com.rensatia.adv.listener.IDialogueListener
import com.rensatia.adv.ltddys.databinding.UiLegalDocBinding
import com.rensatia.adv.model.AppInfoItem
import com.rensatia.adv.util.DialogUtils
import com.rensatia.adv.util.LPUtility
import com.rensatia.adv.util.common.AppPreference
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory
import com.rensatia.adv.viewmodel.LegalDocViewModel
import com.tchadv.ltddys.R
import utils.CommonValidationsUtils
import java.util.Locale

class LegalDocFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; every other method reads it, so none may run before that.
     */
    lateinit var binding: UiLegalDocBinding

    /**
     * Null until setAppInfoItemList replaces it with a new list; parseAppInfoTabList and the click
     * handler dereference it with !!, so they depend on that call.
     */
    @JvmField
    @Transient
    var appInfoItems: MutableList<AppInfoItem>? = null

    val viewModel: LegalDocViewModel by viewModels()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View {
        binding = UiLegalDocBinding.inflate(inflater, container, false)
        // The tab list is built before the adapter is set in setAppInfoListAdapter, which
        // reads it.
        setAppInfoItemList()
        initializeUIResources(binding.root)
        setBuildDetails()
        setAppInfoListAdapter()
        return binding.root
    }

    /**
     * Parses the comma separated "tab=path" list into app info items.
     */
    fun parseAppInfoTabList(tabNames: String) {
        // For example, "A=a.html,B=b.html" yields two items, A and B, in that order.
        val options = tabNames.split(",").toTypedArray()

        for (option in options) {
            val appInfoItem = AppInfoItem()
            // Each entry must contain '=', because attributes[1] is read; any parts after a second
            // '=' are dropped.
            val attributes = option.split("=").toTypedArray()
            appInfoItem.tabName = attributes[0]

            // The three pieces are joined as-is with no separator, so any slashes must come from
            // the config values.
            appInfoItem.setUrl(BuildConfigFactory.getCurrentBuildConfig().geturlCloudMlmServer() +
                BuildConfigFactory.getCurrentBuildConfig().localeString + attributes[1])

            appInfoItems!!.add(appInfoItem)

        }
    }

    fun setBuildDetails() {
        // append adds to the layout's existing text, so calling this more than once repeats the
        // details.
        binding.uiLegalDocAppVersion.append("  " + LPUtility.getVersionNumber(requireActivity())+" "+
                BuildConfigFactory.getCurrentBuildConfig().buildName)
        binding.uiLegalDocBuildDate.append(LPUtility.getAppBuildDate(context).uppercase(Locale.getDefault()))

    }

    /**
     * Called from onCreateView to build the tab list for the current user type.
     */
    fun setAppInfoItemList() {
        appInfoItems = ArrayList()
        val appInfoTabs = if (LPUtility.isUserIBO(context)) {
            BuildConfigFactory.getCurrentBuildConfig().appInfoTabsForIBO
        } else {
            BuildConfigFactory.getCurrentBuildConfig().appInfoTabsForProspect

        }
        parseAppInfoTabList(appInfoTabs)
    }
    fun setAppInfoListAdapter() {
        // With no items, the list gets neither an adapter nor a click handler.
        if (appInfoItems != null && !appInfoItems!!.isEmpty()) {
            binding.uiLegalDocTabList.adapter = AppInfoAdapter(requireActivity(), appInfoItems!!)

            binding.uiLegalDocTabList.setOnItemClickListener { adapterView: AdapterView<*>?, view: View?,
                                                               position: Int, l: Long ->
                val url = appInfoItems!![position].getUrl()
                openWebView(url)
            }
        }
    }

    /**
     * open webView display inside this app
     */
    fun openWebView(urlToLoad: String) {
        if (LPUtility.isUserIBO(context)) {
            // Both branches push under the same tab key; only the host activity differs by user
            // type.
            iboTabActivity.pushFragments("tab_ibo_more",
                TemplateWebview.newInstance(urlToLoad), true, true)
        } else {
            prospectMainTabActivity.pushFragments("tab_ibo_more" ,
              TemplateWebview.newInstance(urlToLoad), true, true)
        }
    }
 fun deleteAccount(){
     val isInternetWorking = CommonValidationsUtils.checkInternetConnection(requireActivity())
     if (isInternetWorking) {
         // Each result branch closes this dialog; the no-network branch never opens it.
         startProgressDialog(getString(R.string.deleting_prospect))
         val message = AppPreference.getLoggedInUserName(context) + " " + getString(R.string.account_deleted_push_message) + " " +
                 getString(R.string.app_name)
         viewModel.sendDeleteAccountCallForProspect(AppPreference.getCurrentLoggedInUser(context), message)
         // The result arrives through this event; the observer is bound to the view lifecycle, so
         // it stops when the view is destroyed.
         viewModel.deleteProspectLiveEvent.observe(viewLifecycleOwner, {
             if (it.response != null && it.response.status) {
                 viewModel. performPostAccountDeletionSteps()
                 // Logout waits for this event, so the post-deletion steps finish before the user
                 // is logged out.
                 viewModel.dashboardLogCompletionEvent.observe(viewLifecycleOwner,{
                     // The username is read from stored preferences, not from the logged-in user
                     // passed to the delete call.
                     LPUtility.logOutToUser(AppPreference.getValue(activity, "username"), activity, false, false)
                     stopProgressDialog()
                     DialogUtils.showToast(requireActivity(),getString(R.string.account_deleted))
                 })
             } else { // response missing or unsuccessful, show message
                 stopProgressDialog()
                 val message = getString(R.string.account_not_deleted)
                 DialogUtils.showToast(requireActivity(),message)
             }
         })
     } else { // INTERNET connection is not available, show message
         val message = getString(R.string.network_is_not_availabe)
         DialogUtils.showDialogMessage(requireActivity(),message )
     }
 }
 override fun initializeUIResources(view: View) {
     // For IBO users, or when the feature is off, the button keeps the layout's default visibility
     // and has no click handler.
     if(!LPUtility.isUserIBO(context)&&BuildConfigFactory.getCurrentBuildConfig().isDeleteAccountFeatureEnabled){
         binding.uiDeleteAccountButton.visibility=View.VISIBLE
         binding.uiDeleteAccountButton.setOnClickListener { v: View? ->
             DialogUtils.showDialogWithCallBackWithEmptySuccess(requireContext(), "", this.getString(R.string.delete_my_account_message),
                 object : IDialogueListener{
                     // The dialog's confirm action is the only path here that starts deletion;
                     // cancel does nothing.
                     override fun onSuccess() {
                         //delete prospect account and perform all steps
                         deleteAccount()
                     }

                     override fun onCancel() {
                     }

                 },this.getString(R.string.yes), this.getString(R.string.no))
         }
     }

 }

    /**
     * Results from launched activities are ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    companion object
}
