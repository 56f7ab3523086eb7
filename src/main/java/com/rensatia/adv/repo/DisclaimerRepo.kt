/*
 * Reports which disclaimer version a pid accepted, without notifying any caller, and stores the
 * outcome as a boolean under the "is_report_sent" preference.
 */
package com.rensatia.adv.repo

import com.rensatia.adv.application.ApplicationController
import com.rensatia.adv.retrofit.RestCallback
import com.rensatia.adv.retrofit.ServerConnectListener
import com.rensatia.adv.retrofit.ServerResponse
import com.rensatia.adv.util.common.AppPreference

/**
 * Does not extend BaseRepo and reads the ApiService straight from the rest client on each call.
 */
object DisclaimerRepo {

    fun sendDisclaimerDetails(pid:String, disclaimerVersion:String){
        ApplicationController.getRestClient().apiService.sendDisclaimerDetails(pid,disclaimerVersion).enqueue(RestCallback(ApplicationController.getAppContext(), object : ServerConnectListener {
            override fun onSuccess(`object`: Any, statusCode: Int) {
                AppPreference.setData(ApplicationController.getAppContext(),true, "is_report_sent")
            }

            override fun onFailure(serverResponse: ServerResponse, statusCode: Int) {
                // A failure overwrites any earlier true with false.
                AppPreference.setData(ApplicationController.getAppContext(),false, "is_report_sent")
            }
        }))
    }

}
