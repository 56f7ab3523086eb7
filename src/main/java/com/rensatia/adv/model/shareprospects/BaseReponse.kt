/*
 * Minimal reply with a status, message and integer key, used as the body of DeleteIboResponse.
 */
package com.rensatia.adv.model.shareprospects

import com.google.gson.annotations.SerializedName

data class BaseReponse (

    @SerializedName("status") val status : Boolean,
    @SerializedName("message") val message : String,
    @SerializedName("key") val key : Int
)
