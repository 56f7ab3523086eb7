/*
 * Describes one app release read from JSON: a version string, a download url, a forced flag, build
 * notes and a beta flag.
 */
package com.rensatia.adv.model.versionupdate

import com.google.gson.annotations.SerializedName

data class VersionedApplication(
    @SerializedName("version")
    val version: String,

    @SerializedName("url")
    val url: String,
    @SerializedName("forced")
    val forced: Boolean,
    @SerializedName("build_notes")
    val build_notes: String,
    @SerializedName("is_beta")
    val is_beta: Boolean
)
