/*
 * Reads a status flag, a message and a single VersionedApplication found under "data" in a
 * response envelope.
 */
package com.rensatia.adv.model.versionupdate

import com.google.gson.annotations.SerializedName

data class VersionResponse(

    @SerializedName("status")
    val status: Boolean,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: VersionedApplication

)
