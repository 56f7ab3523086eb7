/*
 * Gson reply holding a status flag, string list data, a message and an integer key.
 */
package com.rensatia.adv.model.disclaimer

import com.google.gson.annotations.SerializedName

data class DisclaimerReportResponse(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("data")
    val data: List<String>,
    @SerializedName("message")
    val message: String,
    @SerializedName("key")
    val key: Int
)
