/*
 * Reads the JSON "versioned_application" object into a VersionedApplications holder.
 */
package com.rensatia.adv.model.versionupdate

import com.google.gson.annotations.SerializedName

data class LatestVersionData(
    @SerializedName("versioned_application")
    val versionedApplication: VersionedApplications
)
