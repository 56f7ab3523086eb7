/*
 * Sends a delete-prospect request with a type code and push message, and posts the response body,
 * or null on failure, to the supplied SingleLiveEvent.
 */
package com.rensatia.adv.repo

import com.rensatia.adv.application.ApplicationController
import com.rensatia.adv.retrofit.RestCallback
import com.rensatia.adv.util.SingleLiveEvent

object LegalDocRepo : BaseRepo() {

    fun sendDeleteProspectCall(pid: String, type: Int, pushMessage: String, liveEvent: SingleLiveEvent<Any?>) {
        ApplicationController.getRestClient().apiService.deleteProspect(pid, type, pushMessage)
            .enqueue(RestCallback(ApplicationController.getAppContext(), getServerConnectionListener(liveEvent)))
    }

}
