/*
 * Lists events for a prospect and, depending on the mode kept in its arguments, lets the user
 * assign a ticket, recall one, open event details or open a report. When the activity is created,
 * it builds a list view model for that mode and an assign/unassign view model, attaches observers
 * for assign and recall results, and then starts the event fetch, whose result is bound to an
 * EventsAdapter. Tapping a row stores the event in `event`, and the later dialogs and API calls
 * read it from there, so onEventClick must run before any of them. A successful recall removes
 * that event from the adapter in place.
 */
package com.rensatia.adv.fragment.moretab.events

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.rensatia.adv.fragment.BaseFragment
import com.rensatia.adv.fragment.moretab.events.report.ProspectsInAnEvent
import com.rensatia.adv.listener.IDialogueListener
import com.rensatia.adv.ltddys.databinding.EventListingFragmentBinding
import com.rensatia.adv.model.AssignedEventBaseResponse
import com.rensatia.adv.model.events.Event
import com.rensatia.adv.util.DialogUtils
import com.rensatia.adv.util.LPUtility
import com.rensatia.adv.viewmodel.AssignUnAssignTicketsViewModel
import com.tchadv.ltddys.R
import utils.CommonValidationsUtils

class EventListing : BaseFragment {
    /**
     * Assigned only when a fetch returns a non-empty list, and it is the same list object the
     * adapter holds.
     */
    lateinit var eventList: MutableList<Event>
    lateinit var viewModel: EventListingViewModel
    lateinit var assignUnAssignViewModel: AssignUnAssignTicketsViewModel
    lateinit var binding: EventListingFragmentBinding
    /**
     * Set by onEventClick before any dialog or request reads it; reading it before a tap throws,
     * because it is lateinit.
     */
    lateinit var event: Event

    // Kept in the arguments, so a fragment that the system rebuilds keeps its mode and prospect.
    private val type: Type
        get() = requireArguments().getSerializable("type") as Type
    /**
     * The `!!` throws if the argument is missing; both constructors always store it, though
     * possibly as an empty string.
     */
    private val prospectId: String
        get() = requireArguments().getString("prospectId")!!
    private val prospectName: String
        get() = requireArguments().getString("prospectName")!!

    constructor(type: Type, prospectId: String, prospectName: String) {
        arguments = Bundle().apply {
            putSerializable("type", type)
            putString("prospectId", prospectId)
            putString("prospectName", prospectName)
        }
    }

    /**
     * No-argument form gives Type.ALL with empty prospect id and name, so getEvents leaves the
     * view model's prospectId unset; a rebuilt fragment gets its saved arguments in their place.
     */
    constructor() : this(Type.ALL, "", "")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // setHeading must come after this inflate, because it writes into binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.event_listing_fragment, container, false)
        setHeading()
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = EventListingViewModel.Factory(type).create(EventListingViewModel::class.java)
        assignUnAssignViewModel = ViewModelProvider.NewInstanceFactory().create(AssignUnAssignTicketsViewModel::class.java)
        // Both result observers are tied to the view's lifecycle and are attached before any
        // assign or recall request can be sent.
        observeAssign()
        observeUnAssign()
        getEvents()
    }

    private fun observeAssign() {
        assignUnAssignViewModel.assignTickets.observe(viewLifecycleOwner, Observer { response: AssignedEventBaseResponse ->
            stopProgressDialog()
            DialogUtils.showDialogMessageWithBack(_getActivity(), response.response.message)
        })
    }

    private fun observeUnAssign() {
        assignUnAssignViewModel.unAssignTickets.observe(viewLifecycleOwner, Observer { response: AssignedEventBaseResponse ->
            stopProgressDialog()
            // Only a successful recall changes the list; the server message is shown in either
            // case.
            if (response.response.status) {
                binding.adapter?.removeEvent(event)
                // An adapter exists here, because the tap that led to this recall came from its
                // rows.
                if (binding.adapter?.isEmpty()!!) {
                    binding.noEvents.text = getString(R.string.no_tickets_available)
                }
            }
            DialogUtils.showDialogMessageWithBack(_getActivity(), response.response.message)
        })
    }

    /**
     * Picks the heading, what a tap on a row does, and whether rows show the arrow.
     */
    enum class Type {
        ALL, GIVEN, ASSIGNED, REPORTING
    }

    private fun setHeading() {
        when (type) {
            Type.ALL -> setHeadingText(getString(R.string.assign_tickets))
            Type.GIVEN -> setHeadingText(getString(R.string.recall_tickets))
            Type.ASSIGNED -> setHeadingText(getString(R.string.events))
            Type.REPORTING -> setHeadingText(getString(R.string.event_reports))
        }
    }

    private fun setHeadingText(heading: String) {
        binding.textViewHeader.text = heading
    }


    /**
     * Offline, it shows a message and sends no request; online, it sets the prospect id, then
     * observes, then fetches, so the repository is built with the id and its result reaches the
     * observer.
     */
    private fun getEvents() {
        if (CommonValidationsUtils.checkInternetConnection(context)) {
            // With an empty id, the view model's lateinit field stays unset, so fetchEvents skips
            // setProspectId.
            if (prospectId.isNotEmpty()) viewModel.prospectId = prospectId
            startProgressDialog(getString(R.string.fetching_tickets), false)
            viewModel.getEvents().observe(viewLifecycleOwner, Observer { events: MutableList<Event>? ->
                stopProgressDialog()
                // A null list and an empty list both end here with the no-tickets text visible and
                // no adapter bound.
                if (events != null && events.isNotEmpty()) {
                    this.eventList = events
                    // The adapter receives the same list, so removeEvent also shrinks eventList.
                    binding.adapter = EventsAdapter(events, type) { onEventClick(it) }
                } else {
                    binding.noEvents.text = getString(R.string.no_tickets_available)
                    binding.noEvents.visibility = View.VISIBLE
                }
            })
            viewModel.fetchEvents()
        } else {
            DialogUtils.showDialogMessage(_getActivity(), resources.getString(R.string.network_is_not_availabe))
        }

    }

    fun onEventClick(event: Event) {
        this.event = event
        // ALL assigns, GIVEN recalls, ASSIGNED opens details and REPORTING opens the prospects
        // report for the event.
        when (type) {
            Type.ALL -> showAssignDialogue()
            Type.GIVEN -> showUnAssignDialogue()
            Type.ASSIGNED -> openDetails()
            Type.REPORTING -> showReport()
        }
    }

    private fun showReport() {
        // The report and detail screens are pushed on the same "tab_ibo_more" tab, but through
        // different host activity getters.
        getIboTabActivity().pushFragments("tab_ibo_more", ProspectsInAnEvent(event), true, true)
    }

    private fun openDetails() {
        getProspectMainTabActivity().pushFragments("tab_ibo_more", EventDetails.newInstance(event), true, true)
    }

    private fun showAssignDialogue() {
        // Yes runs callAssignTicketApi; No closes the dialog and does nothing else.
        DialogUtils.showDialogWithCallBackWithEmptySuccess(context, getString(R.string.assign_tickets), getAssignMsgBody(event), object : IDialogueListener {
            override fun onSuccess() {
                callAssignTicketApi()
            }

            override fun onCancel() {}
        }, resources.getString(R.string.yes), resources.getString(R.string.no))

    }

    /**
     * Fills both literal placeholders in the resource text; for example, "Give
     * TICKET-NAME-PLACEHOLDER to PROSPECT-NAME-PLACEHOLDER" with title "Gala" and name "Sam"
     * becomes "Give Gala to Sam", and a placeholder missing from the text is simply not replaced.
     */
    private fun getAssignMsgBody(event: Event): String {
        val msg = getString(R.string.assign_ticket_dialogue)
        return msg.replace("PROSPECT-NAME-PLACEHOLDER", prospectName)
                .replace("TICKET-NAME-PLACEHOLDER", event.title)
    }

    /**
     * Same filling as getAssignMsgBody, but applied to the recall text.
     */
    private fun getUnAssignMsgBody(event: Event): String {
        val msg = getString(R.string.unassign_ticket_dialogue)
        return msg.replace("PROSPECT-NAME-PLACEHOLDER", prospectName)
                .replace("TICKET-NAME-PLACEHOLDER", event.title)
    }

    private fun showUnAssignDialogue() {
        DialogUtils.showDialogWithCallBackWithEmptySuccess(context, getString(R.string.recall_ticket), getUnAssignMsgBody(event), object : IDialogueListener {
            override fun onSuccess() {
                callUnAssignedTicketApi()
            }

            override fun onCancel() {}
        }, resources.getString(R.string.yes), resources.getString(R.string.no))
    }

    /**
     * The progress dialog started here is closed by the observer in observeUnAssign; the call
     * sends the ticket passcode and folder of the tapped event.
     */
    private fun callUnAssignedTicketApi() {
        if (CommonValidationsUtils.checkInternetConnection(context)) {
            this.startProgressDialog(getString(R.string.recalling_ticket))
            val currentUserId = LPUtility.getCurrentUserId(context)
            assignUnAssignViewModel.unAssignTickets(prospectId, event.eventId, currentUserId, event.ticket.passcode,
                    event.folder)
        } else {
            DialogUtils.showDialogMessage(_getActivity(), resources.getString(R.string.network_is_not_availabe))
        }

    }

    /**
     * Sends the prospect id, the event id and the current user id; the observer in observeAssign
     * closes the progress dialog and shows the reply.
     */
    private fun callAssignTicketApi() {
        if (CommonValidationsUtils.checkInternetConnection(context)) {
            this.startProgressDialog(getString(R.string.assigning_ticket))
            val currentUserId = LPUtility.getCurrentUserId(context)
            assignUnAssignViewModel.assignTickets(prospectId, event.eventId, currentUserId)
        } else {
            DialogUtils.showDialogMessage(_getActivity(), resources.getString(R.string.network_is_not_availabe))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }
}
