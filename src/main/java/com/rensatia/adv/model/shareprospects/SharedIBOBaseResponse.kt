/*
 * Holds a Gson-parsed reply envelope with a status flag, a message, an integer key and a list of
 * shared IBO entries.
 */
package com.rensatia.adv.model.shareprospects

import com.google.gson.annotations.SerializedName

data class SharedIBOBaseResponse(
    @SerializedName("status")
    val status: Boolean,

    @SerializedName("message")
    val message: String,

    @SerializedName("key")
    val key: Int,

    @SerializedName("data")
    val data: List<SharedIBODetail>
)
