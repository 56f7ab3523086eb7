/*
 * Wraps the scan reply's "response" object as a BaseResponseHolder for Gson.
 */
package com.rensatia.adv.model.events

import com.google.gson.annotations.SerializedName
import com.rensatia.adv.model.BaseResponseHolder

data class ScanBaseResponse(
        @SerializedName("response")
        val response: BaseResponseHolder)
