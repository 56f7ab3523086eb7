/*
 * Forwards ticket assign and unassign requests to AssignUnAssignTicketsRepo. Each call passes
 * along the event that will carry its result, so the screen observes assignTickets or
 * unAssignTickets instead of using a return value.
 */
package com.rensatia.adv.viewmodel

import androidx.lifecycle.ViewModel

import com.rensatia.adv.model.AssignedEventBaseResponse
import com.rensatia.adv.repo.AssignUnAssignTicketsRepo
import com.rensatia.adv.util.SingleLiveEvent

class AssignUnAssignTicketsViewModel : ViewModel() {
    val assignTickets = SingleLiveEvent<AssignedEventBaseResponse>()
    val unAssignTickets = SingleLiveEvent<AssignedEventBaseResponse>()
    /**
     * The repository takes iboId before eventId, which is the reverse of this method's parameter
     * order.
     */
    fun assignTickets(prospectId: String, eventId: String, iboId: String){
        AssignUnAssignTicketsRepo.assignTicket(prospectId, iboId, eventId, assignTickets)
    }
    fun unAssignTickets(prospectId: String, eventId: String, iboId: String, passCode: String, eventFolder: String){
        AssignUnAssignTicketsRepo.unAssignTicket(prospectId, iboId, eventId, passCode, eventFolder, unAssignTickets)
    }

}
