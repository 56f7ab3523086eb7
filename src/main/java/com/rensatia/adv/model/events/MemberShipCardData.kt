/*
 * Card payload holding only the path from "file_path".
 */
package com.rensatia.adv.model.events

import com.google.gson.annotations.SerializedName

data class MemberShipCardData(
        @SerializedName("file_path")
        val filePath:String
)
