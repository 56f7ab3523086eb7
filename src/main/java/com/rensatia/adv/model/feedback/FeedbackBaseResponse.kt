/*
 * Gson wrapper that reads a feedback reply nested under the JSON "response" key.
 */
package com.rensatia.adv.model.feedback

import com.google.gson.annotations.SerializedName

data class FeedbackBaseResponse (

    @SerializedName("response") val response: FeedbackResponseMLM
)
