/*
 * Wraps a Response object read from the JSON "response" key.
 */
package com.rensatia.adv.model.shareprospects

import com.google.gson.annotations.SerializedName

data class SharedProspects (
    @SerializedName("response")
    val response: Response
)
