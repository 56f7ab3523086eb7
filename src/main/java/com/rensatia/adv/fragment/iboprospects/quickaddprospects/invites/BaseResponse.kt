package com.rensatia.adv.fragment.iboprospects.quickaddprospects.invites

import com.google.gson.annotations.SerializedName

/**
 * The "response" object of the invitation calls: whether the server accepted the call, and its
 * message.
 */
data class BaseResponse(
    @SerializedName("status") val isStatus: Boolean,
    @SerializedName("message") val message: String?
)
