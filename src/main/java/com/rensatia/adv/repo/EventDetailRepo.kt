/*
 * Fetches event data in two ways. Membership card and scan-location calls go through Retrofit into
 * a SingleLiveEvent via BaseRepo's listener. getTicket instead calls SMNetworkUtility and turns
 * its callback into a suspend function that returns a parsed Ticket.
 */
package com.rensatia.adv.repo

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.rensatia.adv.application.ApplicationController
import com.rensatia.adv.listener.IEventListner
import com.rensatia.adv.model.events.Ticket
import com.rensatia.adv.network.SMNetworkUtility
import com.rensatia.adv.retrofit.RestCallback
import com.rensatia.adv.util.SingleLiveEvent
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object EventDetailRepo : BaseRepo() {
    fun getMemberShipCardData(prospectId: String, liveData: SingleLiveEvent<Any?>) {
        apiService.getMemberShipCard(prospectId)
            .enqueue(RestCallback(ApplicationController.getAppContext(), getServerConnectionListener(liveData)))
    }

    fun getScannedLocation(
        userId: String,
        eventId: String,
        skuId: String,
        eventName: String,
        eventFolderName: String,
        scannedLocation: String,
        pid: String,
        liveData: SingleLiveEvent<Any?>
    ) {
        // The two fixed "0" strings fill API parameters between scannedLocation and pid that this
        // method does not expose.
        apiService.getScanLocation(
            userId, eventId, skuId, eventName, eventFolderName, scannedLocation,
            "0", "0", pid
        )
            .enqueue(RestCallback(ApplicationController.getAppContext(), getServerConnectionListener(liveData)))
    }

    // Suspends until the GET completes; resumes with null when the request is cancelled.
    suspend fun getTicket(
        ticketCreateURL: String
    ): Ticket? {
        // suspendCoroutine resumes once, so the listener must call either onSuccess or onCancel.
        // Calling neither leaves the caller suspended, and calling both throws
        // IllegalStateException.
        return suspendCoroutine {
            SMNetworkUtility.performGet(ticketCreateURL, object : IEventListner {
                override fun onSuccess(resp: String?) {
                    val type = object : TypeToken<Ticket>() {}.type
                    // Malformed JSON becomes null instead of an exception, so callers get null for
                    // a cancelled request, a null body and an unparsable body alike.
                    val ticket: Ticket? = try {
                        Gson().fromJson<Ticket>(resp, type)
                    } catch (e: JsonParseException) {
                        null
                    }
                    it.resume(ticket)
                }

                override fun onCancel() {
                    it.resume(null)
                }

            })

        }
    }

}
