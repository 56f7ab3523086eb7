/*
 * Handles prospect account deletion. One method sends the delete request on an IO coroutine, and
 * its result is posted to deleteProspectLiveEvent. A separate method records the deletion in
 * analytics, in Firebase and on the dashboard, using IDs read lazily from preferences.
 */
package com.rensatia.adv.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.rensatia.adv.model.prospectdelete.DeleteProspectResponse
import com.rensatia.adv.repo.LegalDocRepo
import com.rensatia.adv.tracker.AnalyticsTracker
import com.rensatia.adv.tracker.DashboardNotificationsTracker
import com.rensatia.adv.tracker.FirebaseTracker
import com.rensatia.adv.util.SingleLiveEvent
import com.rensatia.adv.util.common.AppPreference
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LegalDocViewModel(val applicationContext: Application) : AndroidViewModel(applicationContext){

    val deleteProspectLiveEvent: SingleLiveEvent<DeleteProspectResponse> = SingleLiveEvent()
    val dashboardLogCompletionEvent: SingleLiveEvent<Any?> = SingleLiveEvent()

    fun sendDeleteAccountCallForProspect(loggedInUser: String, pushMessage: String): Job = viewModelScope.launch(
        Dispatchers.IO) {
            LegalDocRepo.sendDeleteProspectCall(loggedInUser, 1, pushMessage, deleteProspectLiveEvent)
        }

    /**
     * The dashboard tracker receives dashboardLogCompletionEvent, so observers of that event hear
     * from the tracker rather than from this method.
     */
    fun performPostAccountDeletionSteps(){
        //Mark prospect as inactive
            AnalyticsTracker.getInstance(applicationContext).writeProspectStatus("Inactive", prospectID.uppercase(Locale.ROOT), iboID.uppercase(Locale.ROOT))
        //Log Firebase event
            FirebaseTracker.getInstance(applicationContext).logProspectAccountDeletedEvent()
        //Log event to dashboard
            DashboardNotificationsTracker.getInstance(applicationContext).logAccountDeletedEvent(dashboardLogCompletionEvent)
    }

    /**
     * Computed on first access and then cached: the build's prefix, uppercased in the default
     * locale, followed by the stored ibo_id. With prefix "ab" and id "12x" this gives "AB12x",
     * which the status write then uppercases again to "AB12X".
     */
    val iboID: String by lazy { BuildConfigFactory.getCurrentBuildConfig().openFirePrefix.uppercase(Locale.getDefault()) + AppPreference.getValue(applicationContext, "ibo_id") }
    val prospectID: String by lazy { AppPreference.getValue(applicationContext, "openfire_id") }
}
