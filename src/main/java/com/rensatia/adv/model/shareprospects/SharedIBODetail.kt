/*
 * Maps one JSON entry with an IBO's name and id, plus the is_last_time_shared flag.
 */
package com.rensatia.adv.model.shareprospects

import com.google.gson.annotations.SerializedName

data class SharedIBODetail(
    @SerializedName("ibo_name")
    val iboName: String,

    @SerializedName("ibo_id")
    val iboId: String,

    @SerializedName("is_last_time_shared")
    val isLastTimeShared: Boolean

)
