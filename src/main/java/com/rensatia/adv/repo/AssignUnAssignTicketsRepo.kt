/*
 * Sends ticket assign and unassign requests asynchronously and posts each response body, or null
 * on failure, to the caller's SingleLiveEvent through BaseRepo's listener.
 */
package com.rensatia.adv.repo

import com.rensatia.adv.application.ApplicationController
import com.rensatia.adv.retrofit.RestCallback
import com.rensatia.adv.util.SingleLiveEvent

object AssignUnAssignTicketsRepo : BaseRepo() {

    fun assignTicket (prosId:String,iboId:String,eventId:String,liveData:SingleLiveEvent<Any?>){
        // iboId is passed before prosId here, the reverse of this method's own parameter order.
        apiService.assignEvent(iboId, prosId, eventId).enqueue(RestCallback(ApplicationController.getAppContext(), getServerConnectionListener(liveData)))
    }
    fun unAssignTicket (prosId:String,iboId:String,eventId:String,passCode:String,eventFolder:String,liveData: SingleLiveEvent<Any?>){
        apiService.unAssignEvent(iboId,prosId,eventId,passCode,eventFolder).enqueue(RestCallback(ApplicationController.getAppContext(), getServerConnectionListener(liveData)))
    }
}
