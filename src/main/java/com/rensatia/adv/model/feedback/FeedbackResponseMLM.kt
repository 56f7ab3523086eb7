/*
 * Inner feedback reply, in which the JSON "status" key fills the property success and data is a
 * string array.
 */
package com.rensatia.adv.model.feedback

import com.google.gson.annotations.SerializedName

data class FeedbackResponseMLM (

    @SerializedName("status") val success: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data : Array<String>
)
