/*
 * Inner result of a prospect delete call, with a status flag, message, integer key and untyped
 * data list.
 */
package com.rensatia.adv.model.prospectdelete

import com.google.gson.annotations.SerializedName

data class DeleteProspectBaseResponse (

    @SerializedName("status") val status : Boolean,
    @SerializedName("message") val message : String,
    @SerializedName("key") val key : Int,
    @SerializedName("data") val data : List<Any>
)
