/*
 * Holds the event list LiveData for one listing mode and starts loads into it. fetchEvents builds
 * an EventListRepository from the view model scope, that LiveData, the mode and, if it is set,
 * prospectId, and then calls its getEvents; callers observe getEvents() to receive the list.
 * Factory supplies the mode, because the constructor needs an argument.
 */
package com.rensatia.adv.fragment.moretab.events

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.rensatia.adv.model.events.Event

class EventListingViewModel(private val type: EventListing.Type) : ViewModel() {

    /**
     * May stay unset, which is why fetchEvents checks isInitialized before reading it.
     */
    lateinit var prospectId : String

    fun getEvents(): MutableLiveData<MutableList<Event>> {
        return events
    }

    private val events = MutableLiveData<MutableList<Event>>()


    fun fetchEvents() {
        val builder = EventListRepository.Builder()
                .setScope(viewModelScope)
                .setLiveEvents(events as MutableLiveData<List<Event>?>)
                .setType(type)
        if (::prospectId.isInitialized) {
            builder.setProspectId(prospectId)
        }
        builder.build()
       .getEvents()
    }

    class Factory(private val type: EventListing.Type) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return EventListingViewModel(type) as T
        }

    }

}
