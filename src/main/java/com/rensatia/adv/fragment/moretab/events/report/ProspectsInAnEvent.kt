/*
 * Fragment that titles itself with an event and lists the prospects found for that event's folder.
 * Once the view exists, it builds a view model for event.folder, observes its LiveData and then
 * asks it to fetch. The observer closes the progress dialog opened for the fetch, then shows the
 * empty-state view or installs a ProspectsEventAdapter.
 */
package com.rensatia.adv.fragment.moretab.events.report

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.rensatia.adv.fragment.BaseFragment
import com.rensatia.adv.ltddys.databinding.ProspectsInAnEventFragmentBinding
import com.rensatia.adv.model.events.Event
import com.rensatia.adv.util.DialogUtils
import com.tchadv.ltddys.R
import utils.CommonValidationsUtils

/**
 * The event is given to the constructor and kept in the arguments, so the fragment can be rebuilt.
 */
class ProspectsInAnEvent() : BaseFragment() {

    constructor(event: Event) : this() {
        arguments = Bundle().apply { putSerializable("event", event) }
    }

    /**
     * Read back from the arguments on each access; requireArguments throws when the fragment was
     * made with the no-argument constructor and no arguments were set.
     */
    private val event: Event
        get() = requireArguments().getSerializable("event") as Event
    private lateinit var binding: ProspectsInAnEventFragmentBinding
    private lateinit var viewModel: ProspectsInAnEventViewModel
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.prospects_in_an_event_fragment, container, false)
        setHeading()
        return binding.root
    }

    private fun setHeading() {
        binding.textViewHeader.text = event.title
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The factory is called directly rather than through a ViewModelProvider, so each call to
        // onActivityCreated builds a fresh view model and runs a new fetch.
        viewModel = ProspectsInAnEventViewModel.Factory(event.folder)
                .create(ProspectsInAnEventViewModel::class.java)
        observeProspectsInAnEvent()
        getProspectsInAnEvent()
    }

    private fun getProspectsInAnEvent() {
        val connectionAvailable = CommonValidationsUtils.checkInternetConnection(context)
        // With no connection, no fetch starts and no progress dialog opens; only a message is
        // shown.
        if (connectionAvailable) {
            startProgressDialog(getString(R.string.fetching_event_prospects))
            viewModel.getProspectsInAnEvent()
        } else DialogUtils.showDialogMessage(_getActivity(), this.resources.getString(R.string.network_is_not_availabe))
    }

    private fun observeProspectsInAnEvent() {
        viewModel.prospectsInAnEvent.observe(viewLifecycleOwner,
                { list ->
                    stopProgressDialog()
                    if (list == null || list.isEmpty()) binding.noProspect.visibility = View.VISIBLE
                    else binding.adapter = ProspectsEventAdapter(list)
                })
    }
}
