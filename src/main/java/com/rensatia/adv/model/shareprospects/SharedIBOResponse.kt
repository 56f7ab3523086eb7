/*
 * Wraps the SharedIBOBaseResponse envelope found under the JSON key "response".
 */
package com.rensatia.adv.model.shareprospects

import com.google.gson.annotations.SerializedName

data class SharedIBOResponse(
    @SerializedName("response")
    val response: SharedIBOBaseResponse
)
