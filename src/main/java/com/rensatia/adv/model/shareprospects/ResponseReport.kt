/*
 * Share-report reply with status, message and key, plus one DetailReportData per prospect in data.
 */
package com.rensatia.adv.model.shareprospects

import com.google.gson.annotations.SerializedName

data class ResponseReport (
    @SerializedName("status") val status : Boolean,
    @SerializedName("data") val data : List<DetailReportData>,
    @SerializedName("message") val message : String,
    @SerializedName("key") val key : Int
)
