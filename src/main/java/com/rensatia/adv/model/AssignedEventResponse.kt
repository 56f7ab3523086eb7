/*
 * Status flag and message returned with an AssignedEventData payload, mapped by Gson.
 */
package com.rensatia.adv.model

import com.google.gson.annotations.SerializedName

data class AssignedEventResponse(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: AssignedEventData
)
