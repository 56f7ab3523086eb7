/*
 * Gives each repository object one ApiService, taken from the application's rest client at
 * construction. It also gives a listener that sends both server callbacks into a single
 * SingleLiveEvent.
 */
package com.rensatia.adv.repo

import com.rensatia.adv.application.ApplicationController
import com.rensatia.adv.retrofit.ApiService
import com.rensatia.adv.retrofit.ServerConnectListener
import com.rensatia.adv.retrofit.ServerResponse
import com.rensatia.adv.util.SingleLiveEvent

abstract class BaseRepo {
    val apiService: ApiService

    init {
        // This runs when a subclass object is first initialised, so the rest client must already
        // exist by then.
        apiService = ApplicationController.getRestClient().apiService
    }


    fun getServerConnectionListener(liveData: SingleLiveEvent<Any?>): ServerConnectListener {
        return object : ServerConnectListener {
            override fun onSuccess(`object`: Any, statusCode: Int) {
                liveData.postValue(`object`)
            }

           override fun onFailure(serverResponse: ServerResponse, statusCode: Int) {
                // Observers see null for every failed call; serverResponse and statusCode are
                // dropped.
                liveData.postValue(null)
            }
        }
    }

}
