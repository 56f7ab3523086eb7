/*
 * Shows a text box and a send button that submit user feedback to one of two backends, chosen by
 * BuildConfigurations.isUseTeamAppServer. onCreateView inflates the layout, gets the
 * FeedbackViewModel, binds the views and the click listener, then subscribes to the LiveData for
 * the selected backend. A click hides the keyboard and goes to the matching send method. That
 * method checks connectivity and non-blank text before asking the view model to send. The result
 * comes back through the observer, which shows the server's message on success or a
 * server-not-responding notice otherwise.
 */
package com.rensatia.adv.fragment.feedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.rensatia.adv.fragment.BaseFragment
import com.rensatia.adv.network.NetworkUtil
import com.rensatia.adv.util.BundleConstants.SettingsFragmentConstant
import com.rensatia.adv.util.DialogUtils
import com.rensatia.adv.util.LPUtility
import com.rensatia.adv.util.config.buildconfig.BuildConfigurations
import com.rensatia.adv.viewmodel.FeedbackViewModel
import com.tchadv.ltddys.R

class FeedbackFragment : BaseFragment(), View.OnClickListener {

    /**
     * Both view fields are assigned in initializeUIResources, and later methods dereference them
     * with !!, so those methods must run only after onCreateView has bound the views.
     */
    @JvmField
    @Transient
    var sendButton: Button? = null

    @JvmField
    @Transient
    var feedbackText: EditText? = null

    /**
     * Assigned in onCreateView before any observer is registered, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var feedbackViewModel: FeedbackViewModel

    companion object {
        @JvmStatic
        fun newInstance(tabId: String?): FeedbackFragment {
            val fragment = FeedbackFragment()
            val args = Bundle()
            // The tab id is stored under SettingsFragmentConstant.TAB_ID in the arguments bundle,
            // and a null tabId is stored as null.
            args.putString(
                SettingsFragmentConstant.TAB_ID.value, tabId
            )
            fragment.arguments = args
            return fragment
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.ui_feedback, container, false)

        feedbackViewModel = ViewModelProvider(this).get(FeedbackViewModel::class.java)

        initializeUIResources(view)

        // Must follow initializeUIResources, because addOnClickListner dereferences sendButton
        // with !!.
        addOnClickListner(this)

        initializeObserver()

        return view
    }

    fun initializeObserver() {
        if (BuildConfigurations.getInstance().isUseTeamAppServer){
            observeFeedbackTeamApp()
        } else {
            observeFeedbackCMLM()
        }
    }

    fun observeFeedbackTeamApp() {
        // The observer is bound to viewLifecycleOwner, so it stops receiving updates once the
        // fragment's view is destroyed.
        feedbackViewModel.feedbackTeamAppLiveData.observe(viewLifecycleOwner,
            {
                if (it.success) {
                    DialogUtils.showDialogMessage((requireContext()), it.message)
                } else {
                    NetworkUtil.showServerNotResponding(requireContext())
                }
            })
    }

    fun observeFeedbackCMLM() {
        feedbackViewModel.feedbackCMLMLiveData.observe(viewLifecycleOwner,
            {
                // CMLM results carry success and message inside a nested response object, unlike
                // the flat team-app result.
                if (it.response.success) {
                    DialogUtils.showDialogMessage((requireContext()), it.response.message)
                } else {
                    NetworkUtil.showServerNotResponding(requireContext())
                }
            })
    }

    override fun initializeUIResources(view: View) {
        sendButton = view.findViewById<Button>(R.id.ui_feedback_send_btn)
        feedbackText = view.findViewById<EditText>(R.id.ui_feedback_text)
    }

    fun sendFeedbackCMLM() {
        val message: String = feedbackText!!.getText().toString()

        //check if the network is available
        val networkStatus = NetworkUtil.getConnectivityStatus(activity)

        //if there is no network connection, show a message instead of sending
        if (networkStatus == NetworkUtil.TYPE_NOT_CONNECTED) {
            LPUtility.showDialogMessage(activity, activity?.getString(R.string.network_is_not_availabe))
        } else {
            // The predicate trims every char at or below a space, so input such as "  \n" counts
            // as empty and brings up the required-feedback dialog.
            if (message.trim { it <= ' ' }.isEmpty()) {
                //dialog msg for feedback msg cannot be empty
                LPUtility.showDialogMessage(
                    activity,
                    activity?.getString(R.string.error_msg_feedback_required)
                )
            } else {

                hideKeyboard()
                observeFeedbackCMLM()

                feedbackViewModel.sendFeedbackToMLM(message)
            }
        }
    }

    fun sendFeedbackTeamApp() {
        val message: String = feedbackText!!.getText().toString()

        //check if the network is available
        val networkStatus = NetworkUtil.getConnectivityStatus(activity)

        //if there is no network connection, show a message instead of sending
        if (networkStatus == NetworkUtil.TYPE_NOT_CONNECTED) {
            LPUtility.showDialogMessage(activity, activity?.getString(R.string.network_is_not_availabe))
        } else {
            if (message.trim { it <= ' ' }.isEmpty()) {
                //dialog msg for feedback msg cannot be empty
                LPUtility.showDialogMessage(
                    activity,
                    activity?.getString(R.string.error_msg_feedback_required)
                )
            } else {

                hideKeyboard()
                observeFeedbackTeamApp()

                feedbackViewModel.sendFeedbackToTeamApp(message)
            }
        }
    }

    override fun addOnClickListner(onClickListener: View.OnClickListener) {
        sendButton!!.setOnClickListener(onClickListener)
    }

    fun hideKeyboard() {
        // The window token of the feedback field tells the input method which window's soft
        // keyboard to close, and flag 0 asks for no special hide behaviour.
        val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(feedbackText!!.getWindowToken(), 0)
    }

    override fun onClick(v: View) {
        hideKeyboard()
        // Uses the same flag as initializeObserver, so the send path matches the LiveData being
        // observed.
        if (BuildConfigurations.getInstance().isUseTeamAppServer) {
            sendFeedbackTeamApp()
        } else {
            sendFeedbackCMLM()
        }
    }
}
