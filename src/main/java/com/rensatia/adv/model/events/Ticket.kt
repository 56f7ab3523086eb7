/*
 * Ticket details parsed by Gson; Serializable, so an Event holding one can be serialized with it.
 */
package com.rensatia.adv.model.events

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Ticket(
        @SerializedName("ProductName")
        val product: String,
        @SerializedName("Sku")
        val sku: String,
        @SerializedName("passcode")
        val passcode: String,
        @SerializedName("EventLocation")
        var eventLocation: String?): Serializable
