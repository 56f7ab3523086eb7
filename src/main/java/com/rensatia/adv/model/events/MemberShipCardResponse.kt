package com.rensatia.adv.model.events

import com.google.gson.annotations.SerializedName

/**
 * Inner card response: status flag, message text, and card data with its file path.
 */
data class MemberShipCardResponse(
        @SerializedName("status")
        val status:Boolean,
        @SerializedName("message")
        val message :String,
        @SerializedName("data")
        val data:MemberShipCardData
)
