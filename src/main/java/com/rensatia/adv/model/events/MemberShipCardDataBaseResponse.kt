package com.rensatia.adv.model.events

import com.google.gson.annotations.SerializedName

/**
 * Top-level wrapper mapping the "response" key for card data parsing.
 */
data class MemberShipCardDataBaseResponse(
        @SerializedName("response")
        val response: MemberShipCardResponse)
