/*
 * Envelope that holds a BaseReponse under the JSON "response" key.
 */
package com.rensatia.adv.model.shareprospects

import com.google.gson.annotations.SerializedName

data class DeleteIboResponse (
    @SerializedName("response") val response: BaseReponse
)
