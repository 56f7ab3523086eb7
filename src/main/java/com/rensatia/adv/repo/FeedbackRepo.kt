/*
 * Posts feedback as a string map to one of two endpoints, with the result delivered to the given
 * SingleLiveEvent through BaseRepo's listener.
 */
package com.rensatia.adv.repo

import com.rensatia.adv.application.ApplicationController
import com.rensatia.adv.retrofit.RestCallback
import com.rensatia.adv.util.SingleLiveEvent
import com.rensatia.adv.util.config.buildconfig.BuildConfigurations

object FeedbackRepo : BaseRepo() {
    /**
     * This is read once when the object initialises. Because it is a var, it can be replaced, and
     * sendFeedbackToTeamApp uses whatever value it holds at call time.
     */
    var url = BuildConfigurations.getInstance().sendFeedbackUrl

    fun sendFeedbackToTeamApp(
        prospectID: String,
        liveData: SingleLiveEvent<Any?>,
        map: MutableMap<String, String?>
    ) {
        ApplicationController.getRestClient().apiService.sendFeedback(
            url,
            prospectID,
            map
        ).enqueue(RestCallback(ApplicationController.getAppContext(), getServerConnectionListener(liveData)))
    }

    fun sendFeedbackToMLM(
        liveData: SingleLiveEvent<Any?>,
        map: MutableMap<String, String?>
    ) {
        // This route takes neither the url nor a prospect ID, only the map.
        ApplicationController.getRestClient().apiService.sendFeedbackforMLM(
            map
        ).enqueue(RestCallback(ApplicationController.getAppContext(), getServerConnectionListener(liveData)))
    }

}
