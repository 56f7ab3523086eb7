/*
 * Gson wrapper whose only "response" key holds an AssignedEventResponse.
 */
package com.rensatia.adv.model

import com.google.gson.annotations.SerializedName

data class AssignedEventBaseResponse(
    @SerializedName("response")
    val response: AssignedEventResponse,
)
