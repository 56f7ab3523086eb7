/*
 * Sends a prospect's role change to the server and reports the outcome as a one-shot event.
 * updateRole builds a form map and enqueues the request with a RestCallback that names this object
 * as listener. The callback uses the same tag that onSuccess and onFailure check, and they post
 * either the response or null to callback.
 */
package com.rensatia.adv.fragment.iboprospects.newprospect.prospectlist

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.rensatia.adv.application.ApplicationController
import com.rensatia.adv.model.prospectdetails.ProspectProfileResponseHolder
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo
import com.rensatia.adv.retrofit.RestCallback
import com.rensatia.adv.retrofit.ServerConnectListener
import com.rensatia.adv.retrofit.ServerResponse
import com.rensatia.adv.util.SingleLiveEvent
import com.rensatia.adv.util.constants.ApplicationConstants
import java.util.HashMap

class ConvertToCustomerViewModel(application:Application):AndroidViewModel(application), ServerConnectListener {

    val  callback:SingleLiveEvent<ProspectProfileResponseHolder> = SingleLiveEvent()

    fun updateRole(prospect: LtdPAProspectInfo,purchaseDate:String, purchasedCategories:List<String> ) {

        val userInfo = HashMap<String, String>()

        userInfo["role"] = ApplicationConstants.UserRole.customer.value
        userInfo["amway_purchased"] = "Yes"
        userInfo["amway_purchased_at"] = purchaseDate

        // Each category gets its own indexed key. Two categories, A and B, give keys ending in [0]
        // and [1] with values A and B.
        purchasedCategories.forEachIndexed { index, category ->

            userInfo["amway_purchased_category[$index]"] = category
        }

        // The tag given here must match the one checked in onSuccess and onFailure, or results are
        // dropped.
        val callBack = RestCallback<ProspectProfileResponseHolder>(getApplication(), this, 159)
        ApplicationController.getRestClient().getApiService().updateUserRole(prospect.pid,userInfo, "1").enqueue(callBack)
    }

    override fun onSuccess(response: Any, tag: Int) {
        if (tag == 159) {
            val message = response as ProspectProfileResponseHolder
            callback.postValue(message)
        }
    }

    /**
     * Posts null so that the observer can tell a failure from a response.
     */
    override fun onFailure(failureResponse: ServerResponse?, tag: Int) {
        if (tag == 159) {
            callback.postValue(null)
        }
    }
}
