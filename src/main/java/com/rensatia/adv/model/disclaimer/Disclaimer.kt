/*
 * Gson model where the "disclaimers" key fills the disclaimer list, alongside content ids and
 * latest version.
 */
package com.rensatia.adv.model.disclaimer

import com.google.gson.annotations.SerializedName

data class Disclaimer(
    @SerializedName("disclaimers")
    val disclaimer: List<DisclaimerDetails>,

    @SerializedName("content_ids")
    val contentIds: List<String>,

    @SerializedName("latest_version")
    val latestVersion: Int,
)
