/*
 * Adds the second "versioned_application" level, so JSON reads
 * versioned_application.versioned_application.version.
 */
package com.rensatia.adv.model.versionupdate

import com.google.gson.annotations.SerializedName

data class VersionedApplications(
    @SerializedName("versioned_application")
    val versionedApplication: VersionedApplication
)
