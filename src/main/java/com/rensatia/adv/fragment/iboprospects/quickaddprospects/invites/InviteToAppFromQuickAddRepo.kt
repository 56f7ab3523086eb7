/*
 * Records a prospect's invitation time in two places: on the server through the API service, and
 * in the local PROSPECT_STATS table.
 */
package com.rensatia.adv.fragment.iboprospects.quickaddprospects.invites

import android.content.ContentValues
import com.rensatia.adv.application.ApplicationController
import com.rensatia.adv.database.DBAdapter
import com.rensatia.adv.repo.BaseRepo
import com.rensatia.adv.retrofit.RestCallback
import com.rensatia.adv.util.SingleLiveEvent
import java.util.Calendar

object InviteToAppFromQuickAddRepo:BaseRepo() {

    fun updateInvitationTime(
        pid: String,
        type: String,
        time: String,
        liveData:SingleLiveEvent<*>
    ){
        // The call is asynchronous, and its outcome reaches the caller only through the supplied
        // liveData.
        apiService.setInvitationDetails(pid, time, type).enqueue(
            RestCallback(
                ApplicationController.getAppContext(),
                getServerConnectionListener(liveData)
            )
        )
    }

    fun updateInvitationTimeInDB(prospectId: String) {

        val values = ContentValues()
        // The time stored here is taken at the moment of the local write, not copied from the
        // value sent to the server.
        values.put("INVITATION", (Calendar.getInstance().timeInMillis))

        ApplicationController.getAppContext().let {
            // Only rows whose PID equals prospectId change; if no row matches, nothing is written.
            DBAdapter.getInstance(it).updateQuery(
                "PROSPECT_STATS",
                values, "PID=?", arrayOf(prospectId)
            )
        }
    }
}
