/*
 * Maps a reply that uses "success" rather than "status", and whose data reaches the version record
 * through two nested "versioned_application" keys.
 */
package com.rensatia.adv.model.versionupdate

import com.google.gson.annotations.SerializedName

data class VersionUpdateResponse(
    @SerializedName("success")
    val success: Boolean,

    @SerializedName("message")
    val message: String,

    @SerializedName("data")
    val data: LatestVersionData
)
