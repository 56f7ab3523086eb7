/*
 * Wraps a ResponseReport object read from the JSON "response" key.
 */
package com.rensatia.adv.model.shareprospects

import com.google.gson.annotations.SerializedName

data class SharedReport(
    @SerializedName("response")
    val response: ResponseReport
)
