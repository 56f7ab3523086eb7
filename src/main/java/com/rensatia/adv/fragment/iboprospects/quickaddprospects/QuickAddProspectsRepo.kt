/*
 * Singleton repository that posts a batch of prospects for one user id to the addMultipleProspects
 * endpoint. The result reaches the caller's SingleLiveEvent through the base repo's
 * server-connection listener.
 */
package com.rensatia.adv.fragment.iboprospects.quickaddprospects

import com.google.gson.Gson
import com.rensatia.adv.application.ApplicationController
import com.rensatia.adv.repo.BaseRepo
import com.rensatia.adv.retrofit.RestCallback
import com.rensatia.adv.util.SingleLiveEvent
import org.json.JSONArray
import org.json.JSONObject

object QuickAddProspectsRepo : BaseRepo() {

    // **** Api Call **** //

    fun addingMultipleProspectsApiCall(prosList: List<Any>, iboId: String, liveData: SingleLiveEvent<Any?>) {

        // The body is a string of the form {"prospects":[...]}, where Gson serialises the list and
        // JSONArray parses it back in; enqueue makes the call asynchronous.
        apiService.addMultipleProspects(
            iboId,
            JSONObject().put("prospects", JSONArray(Gson().toJson(prosList))).toString()
        ).
        enqueue(
            RestCallback(
                ApplicationController.getAppContext(),
                getServerConnectionListener(liveData)
            )
        )
    }
}
