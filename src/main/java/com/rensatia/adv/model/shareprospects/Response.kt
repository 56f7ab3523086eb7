/*
 * Generic reply with a status flag, message and a list of strings in data.
 */
package com.rensatia.adv.model.shareprospects

import com.google.gson.annotations.SerializedName

data class Response (
    @SerializedName("status") val status : Boolean,
    @SerializedName("message") val message : String,
    @SerializedName("data") val data : List<String>
)
