/*
 * Wraps five shared-prospect endpoints keyed by iboId. They list shared prospects, fetch a report
 * for one prospect or for all, list shared IBOs and delete one. Each method builds its Retrofit
 * call and enqueues it at once. The result goes to the SingleLiveEvent passed in, posted as null
 * on failure.
 */
package com.rensatia.adv.repo

import com.rensatia.adv.application.ApplicationController
import com.rensatia.adv.retrofit.RestCallback
import com.rensatia.adv.util.SingleLiveEvent

object SharedProspectsRepository : BaseRepo() {

    fun getsharedProspects(iboId: String, liveData: SingleLiveEvent<Any?>) {
        // Uses the rest client's apiService directly rather than the inherited field. The field
        // was captured once at initialisation, while this looks the client up on every call.
        val call = ApplicationController.getRestClient().apiService.getSharedProspects(iboId)
        call.enqueue(RestCallback(ApplicationController.getAppContext(), getServerConnectionListener(liveData)))
    }

    fun getSharedReportForSingleProspect(
        iboId: String,
        prosId: String,
        liveDataForSingleReport: SingleLiveEvent<Any?>
    ) {
        val call =
            ApplicationController.getRestClient().apiService.getReportForSingleProspect(
                iboId,
                prosId
            )
        call.enqueue(RestCallback(ApplicationController.getAppContext(), getServerConnectionListener(liveDataForSingleReport)))
    }

    fun getSharedProspectsReport(
        iboId: String,
        liveDataForSharedProspectsReport: SingleLiveEvent<Any?>
    ) {
        val call =
            ApplicationController.getRestClient().apiService.getShareProspectsReport(iboId)
        call.enqueue(RestCallback(ApplicationController.getAppContext(), getServerConnectionListener(liveDataForSharedProspectsReport)))
    }

    /**
     * Only the network call happens here. This object holds no list to update, so the outcome
     * arrives solely through liveDataForDeleteIbo.
     */
    fun deleteSharedIBOs(
        iboId: String,
        sharedIboId: String,
        liveDataForDeleteIbo: SingleLiveEvent<Any?>
    ) {
        val call = ApplicationController.getRestClient().apiService.deleteSharedIBO(
            iboId, sharedIboId
        )
        call.enqueue(RestCallback(ApplicationController.getAppContext(), getServerConnectionListener(liveDataForDeleteIbo)))
    }

    fun getSharedIBOList(
        iboId: String,
        liveDataForSharedIBODetail: SingleLiveEvent<Any?>
    ) {
        val call = ApplicationController.getRestClient().apiService.getSharedIBOResponse(
            iboId
        )
        call.enqueue(RestCallback(ApplicationController.getAppContext(), getServerConnectionListener(liveDataForSharedIBODetail)))
    }

}
