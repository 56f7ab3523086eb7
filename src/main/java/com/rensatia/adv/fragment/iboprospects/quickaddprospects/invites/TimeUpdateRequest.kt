package com.rensatia.adv.fragment.iboprospects.quickaddprospects.invites

import com.google.gson.annotations.SerializedName

/**
 * Reply of set-time-record-for-prospect, which records when a prospect was invited; the
 * result sits under the "response" key.
 */
data class TimeUpdateRequest(
    @SerializedName("response") val response: BaseResponse
)
