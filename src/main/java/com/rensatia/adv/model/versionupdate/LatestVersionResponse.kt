/*
 * Wraps a VersionResponse read from the top-level JSON "response" key.
 */
package com.rensatia.adv.model.versionupdate

import com.google.gson.annotations.SerializedName

data class LatestVersionResponse(
    @SerializedName("response")
    val response: VersionResponse
)
