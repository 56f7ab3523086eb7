/*
 * Supplies the quick-add form: getProspects gives the saved rows or a blank set, and
 * addMultipleContacts hands the rows and the IBO id to QuickAddProspectsRepo, which reports back
 * through prospectsListResponse for the screen to observe.
 */
package com.rensatia.adv.fragment.iboprospects.quickaddprospects

import androidx.lifecycle.ViewModel
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo
import com.rensatia.adv.model.prospectslistmodels.ProspectListResponseHolder
import com.rensatia.adv.util.SingleLiveEvent
import com.rensatia.adv.util.common.AppPreference

class QuickAddProspectsViewModel : ViewModel() {
    val prospectsListResponse = SingleLiveEvent<ProspectListResponseHolder>()

    /**
     * The rows the adapter saved after the last edit, so an unfinished form comes back; a blank
     * form of BLANK_ROWS rows when nothing is saved (a successful add clears the saved list).
     */
    fun getProspects(): List<LtdPAProspectInfo> =
        AppPreference.getProspectList() ?: List(BLANK_ROWS) { LtdPAProspectInfo() }

    /**
     * Sends the filled rows in one request; the reply, or null on failure, goes to
     * prospectsListResponse.
     */
    fun addMultipleContacts(prospects: List<LtdPAProspectInfo>, iboId: String) {
        QuickAddProspectsRepo.addingMultipleProspectsApiCall(prospects, iboId, prospectsListResponse)
    }

    companion object {
        /**
         * List(BLANK_ROWS) runs its lambda once per row, so the five blank rows are separate
         * objects and editing one leaves the others as they are.
         */
        const val BLANK_ROWS = 5
    }
}
