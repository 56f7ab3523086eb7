/*
 * Gson payload carrying a passcode and ticket count from snake_case keys.
 */
package com.rensatia.adv.model

import com.google.gson.annotations.SerializedName

data class AssignedEventData(
    @SerializedName("passcode")
    val passcode: String,
    @SerializedName("tickets_available")
    val tickets_available: Int,
)
