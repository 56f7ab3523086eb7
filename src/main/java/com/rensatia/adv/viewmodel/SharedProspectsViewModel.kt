/*
 * Forwards shared-prospect queries for one IBO to SharedProspectsRepository. Each method passes
 * its ids along with its own result event, so a screen observes the field that matches the call it
 * made. One report method covers a single prospect and the other covers all of the IBO's shared
 * prospects.
 */
package com.rensatia.adv.viewmodel

import androidx.lifecycle.ViewModel

import com.rensatia.adv.model.shareprospects.DeleteIboResponse
import com.rensatia.adv.model.shareprospects.SharedIBOResponse
import com.rensatia.adv.model.shareprospects.SharedProspects
import com.rensatia.adv.model.shareprospects.SharedReport
import com.rensatia.adv.repo.SharedProspectsRepository
import com.rensatia.adv.util.SingleLiveEvent

class SharedProspectsViewModel : ViewModel() {
    val sharedProspectLiveData = SingleLiveEvent<SharedProspects>()
    /**
     * This field and sharedProspectsReportLiveData carry the same type. An observer must pick the
     * one tied to the report call it made.
     */
    val shareReportLiveData = SingleLiveEvent<SharedReport>()
    val sharedProspectsReportLiveData = SingleLiveEvent<SharedReport>()
    val deleteIboLiveData = SingleLiveEvent<DeleteIboResponse>()
    val shareIboListLiveData = SingleLiveEvent<SharedIBOResponse>()
    fun getSharedProspects(IBOId: String){
        SharedProspectsRepository.getsharedProspects(IBOId, sharedProspectLiveData)
    }
    fun getSharedProspectReport(IBOId: String, prospectId: String){
        SharedProspectsRepository.getSharedReportForSingleProspect(IBOId, prospectId, shareReportLiveData)
    }
    fun getSharedProspectsReport(IBOId: String){
        SharedProspectsRepository.getSharedProspectsReport(IBOId, sharedProspectsReportLiveData)
    }
    fun deleteIboFromShareProspect(IBOId: String, sharedIboId: String){
        SharedProspectsRepository.deleteSharedIBOs(IBOId, sharedIboId, deleteIboLiveData)
    }
    fun getSharedIBODetail(IBOId: String){
        SharedProspectsRepository.getSharedIBOList(IBOId, shareIboListLiveData)
    }
}
