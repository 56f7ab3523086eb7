/*
 * Holds the prospects LiveData for one event folder and passes it to a new ProspectsInAnEventRepo
 * on each fetch, so repeated fetches post into the same LiveData. The Factory ignores the
 * requested class and always builds this view model with its folder.
 */
package com.rensatia.adv.fragment.moretab.events.report

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo

class ProspectsInAnEventViewModel(private val folderName: String) : ViewModel() {
    val prospectsInAnEvent = MutableLiveData<List<LtdPAProspectInfo>>()
    fun getProspectsInAnEvent() {
        val prospectsInAnEventRepo = ProspectsInAnEventRepo()
        prospectsInAnEventRepo.getProspectsInAnEvent(folderName, prospectsInAnEvent)
    }

    class Factory(private val folder: String) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ProspectsInAnEventViewModel(folder) as T
        }
    }
}
