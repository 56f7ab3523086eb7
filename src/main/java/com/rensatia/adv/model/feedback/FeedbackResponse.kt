/*
 * Gson model of a flat feedback reply with a success flag, message and string data.
 */
package com.rensatia.adv.model.feedback

import com.google.gson.annotations.SerializedName

data class FeedbackResponse (

    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data : String
)
