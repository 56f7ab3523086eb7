/*
 * One disclaimer's body, a nullable Spanish body, and its integer version, read by Gson.
 */
package com.rensatia.adv.model.disclaimer

import com.google.gson.annotations.SerializedName

data class DisclaimerDetails(
    @SerializedName("disclaimer_body")
    val disclaimerBody: String,

    @SerializedName("disclaimer_body_spanish")
    val disclaimerBodySpanish: String?,

    @SerializedName("version")
    val version: Int,
)
