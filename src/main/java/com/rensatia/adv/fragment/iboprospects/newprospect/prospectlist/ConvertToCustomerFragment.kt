/*
 * Converts a prospect to a customer. The screen shows the stored purchase month and the
 * categories, takes the user's changes and sends them through ConvertToCustomerViewModel. The
 * answer comes back through its callback event. onCreateView reads the prospect from the arguments
 * and wires the views. onActivityCreated then creates the view model and observes it, so a convert
 * click can reach the view model only after both have run. On success the updated prospect is
 * saved locally, analytics events are recorded and the prospect is handed to ProspectFragment. A
 * reclaimed-gifts dialog or a plain message is shown first, depending on the build config.
 */
package com.rensatia.adv.fragment.iboprospects.newprospect.prospectlist

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.rensatia.adv.asynctask.PersistProspectsListTask
import com.rensatia.adv.database.DBAdapter
import com.rensatia.adv.fragment.BaseFragment
import com.rensatia.adv.fragment.iboprospects.newprospect.ProspectFragment
import com.rensatia.adv.listener.IEventListner
import com.rensatia.adv.model.prospectdetails.ProspectProfileData
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo
import com.rensatia.adv.tracker.AnalyticsTracker
import com.rensatia.adv.util.DialogUtils
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory
import com.rensatia.adv.util.constants.ApplicationConstants
import com.tchadv.ltddys.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ConvertToCustomerFragment : BaseFragment() {

    /**
     * Set in onCreateView from the arguments and never reassigned. Its ibo names are copied onto
     * the record the server returns.
     */
    private lateinit var prospect: LtdPAProspectInfo

    private lateinit var viewModel: ConvertToCustomerViewModel

    private lateinit var dateInput:TextView

    private lateinit var categoryHolder:LinearLayout

    /**
     * Builds a new formatter on every read and yields two-digit month, a slash and four-digit
     * year.
     */
    private val formatter: SimpleDateFormat
        get() = SimpleDateFormat("MM/yyyy", Locale.US)

    companion object{

        // Stores the prospect under the "prospect" key, which onCreateView reads back. The two
        // keys must stay equal.
        @JvmStatic
        fun newInstance(prospect: LtdPAProspectInfo): ConvertToCustomerFragment {
            val frag = ConvertToCustomerFragment()
            val bundle = Bundle()
            bundle.putSerializable("prospect", prospect)
            frag.arguments = bundle
            return frag
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val  view = inflater.inflate(R.layout.convert_to_customer_fragment, container, false)
        // The prospect is read from arguments, which newInstance sets and which are kept when
        // the fragment is rebuilt.
        prospect = requireArguments().getSerializable("prospect") as LtdPAProspectInfo
        initializeUIResources(view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val factory = ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        // Calling create on the factory builds a new instance each time instead of fetching one
        // kept in a ViewModelStore, so a rebuilt fragment gets a fresh view model.
        viewModel = factory.create(ConvertToCustomerViewModel::class.java)

        // Observed with the view's lifecycle, so events stop once the view is destroyed.
        viewModel.callback.observe(viewLifecycleOwner){

            // Closes the progress dialog that onConvertClick opened, on both outcomes. A null
            // value is what the view model posts on failure.
            stopProgressDialog()
            if (it ==  null){
                showErrorToast(R.string.some_problem_occurred)
            }else{

                if (BuildConfigFactory.getCurrentBuildConfig().isRevokeGiftFeatureEnabled) {
                    showReclaimedGifts(it.response.data)
                }else{
                    DialogUtils.showDialogMessageWithBack(this._getActivity(), it.response.message)
                }

                // Update prospect to latest state.
                val updatedProspect = it.response.data.userInfo
                // Runs after either dialog is opened, so the local copy is updated without waiting
                // for the user to dismiss it.
                updateProspectInfo(updatedProspect)
            }

        }
    }


    /**
     * The local prospect's ibo names overwrite whatever the response carries. The record is then
     * persisted by an async task, analytics run, and the shared prospect in ProspectFragment is
     * replaced.
     */
    private fun updateProspectInfo(newProspect: LtdPAProspectInfo){
        newProspect.iboFirstName = prospect.iboFirstName
        newProspect.iboLastName = prospect.iboLastName
        PersistProspectsListTask(DBAdapter.getInstance(context), newProspect).execute()
        trackAnalytics()
        ProspectFragment.setProspectInfo(newProspect)

    }

    private fun trackAnalytics(){

        // Uppercased with the default locale. For example, prefix "ab" and iboId 42 give the jid
        // "AB42".
        val openFirePrefix = BuildConfigFactory.getCurrentBuildConfig().openFirePrefix.toUpperCase()

        val jidWithPrefix = StringBuilder()
            .append(openFirePrefix)
            .append(prospect.iboId).toString()

        // These events read the prospect held before the update, not newProspect.
        AnalyticsTracker.getInstance(context).trackCreateOrUpdateProspectEvent(prospect.iboId, prospect.pid, false)
        AnalyticsTracker.getInstance(context).writeProspectRole("0", prospect.openfireId, jidWithPrefix)
        AnalyticsTracker.getInstance(context).trackUserSwitchRoleEvent(prospect.pid, "1", "0")
    }

    private fun showReclaimedGifts(data: ProspectProfileData) {
        val message = StringBuilder()
        val reclaimedGifts = data.reclaimedGifts

        // A null or empty list gives one fallback line. Otherwise each gift adds a line of the
        // form "sku - title" ending in a newline.
        if (reclaimedGifts.isNullOrEmpty()) {
            message.append(getString(R.string.no_gifts_to_reclaim))
        } else {
            for (reclaimedGift in reclaimedGifts) {
                val line = reclaimedGift.sku + " - " + reclaimedGift.title + "\n"
                message.append(line)
            }
        }

        // Both the OK answer and a cancel close the screen by going back. No negative button label
        // is passed.
        DialogUtils.showDialogWithCallBack(requireContext(), getString(R.string.reclaimed_gifts), message.toString(),
            object : IEventListner {
                override fun onSuccess(message: String?) {
                    requireActivity().onBackPressed()
                }

                override fun onCancel() {
                    requireActivity().onBackPressed()
                }
            },
            getString(R.string.btn_ok_text), null)
    }


    override fun initializeUIResources(view:View){

        view.findViewById<Button>(R.id.convert_button)!!.setOnClickListener { onConvertClick() }
        view.findViewById<Button>(R.id.cancel_button)!!.setOnClickListener { requireActivity().onBackPressed() }

        // Starts with the stored purchase month. Tapping it opens the month/year picker, which
        // overwrites the text.
        dateInput = view.findViewById<TextView>(R.id.calendarView2)!!.apply {
            text = prospect.amwayPurchasedAt
            setOnClickListener {
                val dialog =createDialogWithoutDateField()
                dialog.show()
            }
        }


        categoryHolder = view.findViewById(R.id.category_buttons_holder)!!

        // Every child of the holder must be a CheckBox, as the cast requires. A box is checked
        // when its label exactly equals a stored category.
        if (! prospect.amwayPurchasedCategory.isNullOrEmpty()) {

            for (view in categoryHolder.children) {
                val cb = view as CheckBox
                prospect.amwayPurchasedCategory.forEach { category ->
                    if (category == cb.text.toString()) {
                        cb.isChecked = true
                    }
                }
            }
        }



    }

    private fun onConvertClick(){
        val categories = ArrayList<String>()

        // Holds either the stored value or the last month the picker wrote.
        val dateText = dateInput.text.toString()

        for (view in categoryHolder.children) {
            view as CheckBox
            if (view.isChecked) {
                categories.add(view.text.toString())
            }
        }


        when {
            // The date is checked first, so when both the date and the categories are missing only
            // the date error is shown.
            dateText.isEmpty() -> {
                showErrorToast(R.string.purchased_at_required)
            }
            categories.isEmpty() -> {
                showErrorToast(R.string.purchased_categories_required)
            }
            else -> {
                startProgressDialog(ApplicationConstants.DialogMessages.UPDATING.value)
                // The result arrives later through the callback observed in onActivityCreated.
                viewModel.updateRole(prospect, dateText, categories)
            }
        }

    }

    private fun showErrorToast(id:Int){
        Toast.makeText(context, getString(id), Toast.LENGTH_SHORT).show()
    }

    private fun createDialogWithoutDateField(): DatePickerDialog {

        // The picker opens on the current date, and the same calendar receives the chosen date.
        val calendar = Calendar.getInstance()

        val picker = DatePickerDialog(requireContext(), R.style.MySpinnerDatePickerStyle,
            { _, year, monthOfYear, dayOfMonth ->
                calendar.set(year, monthOfYear, dayOfMonth)

                // monthOfYear is zero-based, so a pick with monthOfYear 2 formats as "03/"
                // followed by the four-digit year.
                dateInput.text = formatter.format(calendar.time)

            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        picker.setTitle(R.string.enter_year_month_prompt)

        // Only the year changes, so the earliest pickable date is today's month and day in the
        // year 2000. The latest is the present moment.
        val limit = Calendar.getInstance()
        limit.set(Calendar.YEAR, 2000)

        val datePicker = picker.datePicker
        datePicker.maxDate = System.currentTimeMillis()
        datePicker.minDate = limit.timeInMillis

        // Hide the day column so only month and year can be picked.
        val daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android")
        datePicker.findViewById<View>(daySpinnerId)!!.visibility = View.GONE

        return picker
    }

    /**
     * Results delivered to this fragment are ignored. super is not called, and the annotation
     * keeps lint from flagging that.
     */
    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
