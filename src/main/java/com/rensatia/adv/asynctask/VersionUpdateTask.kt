/*
 * Runs an update check off the main thread and reports the outcome on it. onPreExecute can show a
 * non-cancelable progress dialog, and doInBackground returns the result of
 * VersionUpdateHelper.checkForUpdate(). onPostExecute closes the dialog, then either hands an
 * available update to the application's checkForUpdates or, when showMsg is set, shows a toast
 * saying the app is current or the network is down.
 */
package com.rensatia.adv.asynctask

import android.content.Context
import android.widget.Toast
import com.confiz.customasynctask.CustomAsyncTask
import com.rensatia.adv.application.ApplicationController
import com.rensatia.adv.network.SMNetworkUtility
import com.rensatia.adv.util.VersionUpdateHelper
import com.rensatia.adv.util.dialogs.ProgressDialogUtil
import com.tchadv.ltddys.R

class VersionUpdateTask(context: Context) : CustomAsyncTask<Void?, String?, Boolean>() {

    var callerContext: Context = context
    /**
     * When false the check runs silently, with no progress dialog and no toast on a negative
     * result, but an available update is still passed to the application.
     */
    var showMsg: Boolean = true

    constructor(context: Context, showMsg: Boolean) : this(context) {
        this.callerContext = context
        this.showMsg = showMsg
    }

    @Deprecated("Deprecated in Java")
    override fun onPreExecute() {
        if (showMsg) {
            ProgressDialogUtil.showDialog(
                callerContext.getString(R.string.msg_checking_version),
                false,
                callerContext,
                R.style.customDialog
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: Void?): Boolean {
        return VersionUpdateHelper.checkForUpdate()
    }

    @Deprecated("Deprecated in Java")
    override fun onPostExecute(isUpdateAvailable: Boolean?) {

        if (showMsg) {
            ProgressDialogUtil.closeDialog()
        }

        // Comparing with true treats a null result the same as false.
        if (isUpdateAvailable == true) {

            // The cast throws ClassCastException unless the application class is
            // ApplicationController.
            var applicationController = callerContext.applicationContext as ApplicationController
            applicationController.checkForUpdates(callerContext, true)

        } else {
            if (showMsg) {
                // Connectivity is tested here, after the check, to choose between the up-to-date
                // message and the no-network message.
                if (SMNetworkUtility.isNetworkAvailable(callerContext)) {
                    Toast.makeText(
                        callerContext,
                        callerContext.getString(R.string.msg_version_uptodate),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        callerContext,
                        callerContext.getString(R.string.network_is_not_availabe),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
