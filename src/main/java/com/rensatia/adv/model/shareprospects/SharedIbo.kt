/*
 * Maps one JSON record with an IBO's name, its id and a shared date, which is kept as an unparsed
 * string.
 */
package com.rensatia.adv.model.shareprospects

import com.google.gson.annotations.SerializedName

data class SharedIbo (
    @SerializedName("ibo_name")
    val iboName: String,

    @SerializedName("ibo_id")
    val iboId: String,

    @SerializedName("shared_date")
    val sharedDate: String
)
