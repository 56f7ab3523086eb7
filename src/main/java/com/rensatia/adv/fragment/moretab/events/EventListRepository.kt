/*
 * Fetches a JSON list of events from an S3 bucket through a presigned URL, keeps only currently
 * valid events and posts the result to a LiveData. For ALL and REPORTING listings the filtered
 * list is posted as is. For any other type, each event's per-prospect ticket file is fetched in
 * turn, and only events whose ticket loads are posted. Instances are made only by Builder, which
 * checks the required settings before constructing.
 */
package com.rensatia.adv.fragment.moretab.events

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.rensatia.adv.application.ApplicationController
import com.rensatia.adv.listener.IEventListner
import com.rensatia.adv.model.events.Event
import com.rensatia.adv.model.events.Ticket
import com.rensatia.adv.network.SMNetworkUtility
import com.rensatia.adv.repo.BaseRepo
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl
import com.rensatia.adv.util.config.buildconfig.BuildConfigurations
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EventListRepository private constructor(
    private val liveEvents: MutableLiveData<List<Event>?>,
    private val scope: CoroutineScope,
    private val type: EventListing.Type
) : BaseRepo(), IEventListner {
    private val s3Services = S3ServicesImpl(ApplicationController.getAppContext())
    private val eventBucket: String
    private val bucketFolder: String
    /**
     * Set only by Builder, for GIVEN and ASSIGNED. getTicket reads it, so a ticket lookup on a
     * repository built without it throws.
     */
    lateinit var prospectId: String

    init {
        val config = BuildConfigurations.getInstance()
        eventBucket = config.getProspectEventsBucket()
        bucketFolder = config.getProspectEventBucketFolder()
    }

    fun getEvents() {
        // The URL is signed on the calling thread, but the request runs on IO; its result comes
        // back through onSuccess or onCancel below.
        val preSignedUrl = s3Services.getS3PreSignedUrl(eventBucket, "$bucketFolder/all_webcasts.json")
        scope.launch(Dispatchers.IO) {
            SMNetworkUtility.performGet(preSignedUrl, this@EventListRepository)
        }
    }

    override fun onSuccess(response: String) {
        // Events are filtered against the current time. The !! throws if the body parses to null,
        // for example an empty response.
        val events = Event.getValidEvents(Gson().fromJson<MutableList<Event>>(
            response,
            object: TypeToken<List<Event>>() {}.type
        )!!, Date()).toMutableList()
        when(type) {
            EventListing.Type.ALL, EventListing.Type.REPORTING -> liveEvents.postValue(events)
            else -> checkForTickets(events)
        }
    }

    override fun onCancel() {
        // Null marks a failed fetch, so observers can tell it apart from an empty list.
        liveEvents.postValue(null)
    }

    fun checkForTickets(events: List<Event>) {
        // This is a fresh scope, not the injected one, so ticket checks keep running when that
        // scope is cancelled.
        CoroutineScope(Dispatchers.IO).launch {
            val eventsToShow = mutableListOf<Event>()
            // Tickets are fetched one at a time, each awaited before the next. Events keep their
            // order, and those without a ticket are dropped.
            events.forEach { event ->
                val ticket = getTicket(event)
                if(ticket != null) {
                    event.ticket = ticket
                    eventsToShow.add(event)
                }
            }
            liveEvents.postValue(eventsToShow)
        }
    }

    /**
     * This bridges the callback API into a suspend call. Each callback path must resume exactly
     * once, or the caller hangs or throws.
     */
    suspend fun getTicket(event: Event): Ticket? = suspendCoroutine { contd ->
        val preSignedUrl = s3Services.getS3PreSignedUrl(
            eventBucket, "$bucketFolder/tix/${event.folder}/$prospectId.json"
        )
        SMNetworkUtility.performGet(preSignedUrl, object : IEventListner {
            override fun onSuccess(response: String) {
                val ticket: Ticket? = try {
                    Gson().fromJson<Ticket>(
                        response,
                        object : TypeToken<Ticket>() {}.type
                    )
                } catch (e: JsonParseException) {
                    // A malformed ticket file counts as no ticket, so its event is left out.
                    null
                }
                contd.resume(ticket)
            }

            override fun onCancel() {
                contd.resume(null)
            }

        })
    }

    class Builder {
        private lateinit var scope: CoroutineScope
        private lateinit var liveEvents: MutableLiveData<List<Event>?>
        private lateinit var type: EventListing.Type
        private lateinit var prospectId: String

        fun setScope(scope: CoroutineScope): Builder {
            this.scope = scope
            return this
        }

        fun setLiveEvents(liveEvents: MutableLiveData<List<Event>?>): Builder {
            this.liveEvents = liveEvents
            return this
        }

        fun setType(type: EventListing.Type): Builder {
            this.type = type
            return this
        }

        fun setProspectId(id: String): Builder {
            this.prospectId = id
            return this
        }

        /**
         * This reads type, so it throws if type is unset; build checks type before calling it.
         */
        fun isProspectIdRequired() = type == EventListing.Type.GIVEN || type == EventListing.Type.ASSIGNED

        fun build(): EventListRepository {
            if (!this::scope.isInitialized) throw ScopeNotFoundException()
            if (!this::liveEvents.isInitialized) throw LiveEventsNotFoundException()
            if (!this::type.isInitialized) throw TypeNotFoundException()
            if (isProspectIdRequired() && !this::prospectId.isInitialized) throw ProspectIdNotFoundException()
            val repository = EventListRepository(liveEvents, scope, type)
            // prospectId is copied only when required, leaving it uninitialised otherwise.
            if (isProspectIdRequired()) repository.prospectId = prospectId
            return repository
        }

        class ScopeNotFoundException: Exception()
        class LiveEventsNotFoundException: Exception()
        class TypeNotFoundException: Exception()
        class ProspectIdNotFoundException: Exception()
    }

}
