/*
 * Delete-prospect envelope whose response may be null and must be checked before use.
 */
package com.rensatia.adv.model.prospectdelete

import com.google.gson.annotations.SerializedName

data class DeleteProspectResponse (
    @SerializedName("response") val response: DeleteProspectBaseResponse?
)
