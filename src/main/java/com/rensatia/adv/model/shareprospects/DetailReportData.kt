/*
 * One prospect row of a share report, with its shared IBO list.
 */
package com.rensatia.adv.model.shareprospects

import com.google.gson.annotations.SerializedName

data class DetailReportData(
    @SerializedName("prospect_name") val prospectName: String,
    @SerializedName("prospect_id") val prospectId: String,
    @SerializedName("ibo_list") val sharedIboList : List<SharedIbo>,
    var lastSharedDate: String
)
