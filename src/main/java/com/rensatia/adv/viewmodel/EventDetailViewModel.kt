/*
 * Gathers the data for an event-detail screen. Membership-card and scanned-location requests go to
 * EventDetailRepo together with the event that receives their result. Ticket fetching and the S3
 * existence check run here on IO threads and post their answers. A caller starts a request and
 * then observes the matching field.
 */
package com.rensatia.adv.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.rensatia.adv.application.ApplicationController
import com.rensatia.adv.model.events.MemberShipCardDataBaseResponse
import com.rensatia.adv.model.events.ScanBaseResponse
import com.rensatia.adv.model.events.Ticket
import com.rensatia.adv.network.NetworkUtil
import com.rensatia.adv.repo.EventDetailRepo
import com.rensatia.adv.util.SingleLiveEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EventDetailViewModel : ViewModel() {
    val ticketFetchResponseLiveData: SingleLiveEvent<Ticket?> = SingleLiveEvent<Ticket?>()
    val memberShipCardData = SingleLiveEvent<MemberShipCardDataBaseResponse>()
    val scannedEventLocationData = SingleLiveEvent<ScanBaseResponse>()
    private val createdTempFile = MutableLiveData<Any?>()
    val imageExistOnS3 = MutableLiveData<Boolean>()

    fun getMemberShipCardData(prospectId: String){
        EventDetailRepo.getMemberShipCardData(prospectId, memberShipCardData)
    }

    fun getScannedLocation(userId: String, eventId: String, skuId: String, eventName: String, eventFolderName: String, scannedLocation: String, pid: String) {
        EventDetailRepo.getScannedLocation(userId, eventId, skuId, eventName, eventFolderName, scannedLocation, pid, scannedEventLocationData)
    }

    /**
     * Runs in viewModelScope, so the fetch is cancelled when the ViewModel is cleared. postValue
     * hands the ticket, which may be null, to observers on the main thread. The returned Job lets
     * the caller wait for the fetch or cancel it.
     */
    fun getTicketData(eventFileUrl: String): Job = viewModelScope.launch(Dispatchers.IO) {
        ticketFetchResponseLiveData.postValue(EventDetailRepo.getTicket(eventFileUrl))
    }

    /**
     * This scope is not tied to the ViewModel's lifecycle, unlike viewModelScope.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)
    /**
     * Posts true or false to imageExistOnS3 once the lookup on the IO thread finishes.
     */
    fun checkImageExistOnS3(bucketName: String, fileName: String) {
        ioScope.launch {
            val awsInstance = NetworkUtil.getAwsInstance(ApplicationController.getAppContext())!!
            imageExistOnS3.postValue(awsInstance.doesObjectExist(bucketName, fileName))
        }
    }
}
