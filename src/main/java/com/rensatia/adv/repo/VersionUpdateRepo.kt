/*
 * Fetches the latest app version from a caller-given URL with a blocking call.
 */
package com.rensatia.adv.repo

import com.rensatia.adv.application.ApplicationController
import com.rensatia.adv.model.versionupdate.VersionUpdateResponse
import retrofit2.Response

object VersionUpdateRepo : BaseRepo() {
    fun getLatestVersion(url: String): Response<VersionUpdateResponse> {

        // execute() blocks and throws on network errors, so callers must run it off the main
        // thread.
        return ApplicationController.getRestClient().apiService.getLatestAppVersion(url).execute()
    }
}
