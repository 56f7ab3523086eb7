/*
 * Top-level wrapper whose single field holds the DisclaimerReportResponse.
 */
package com.rensatia.adv.model.disclaimer

data class DisclaimerResponse(
    val response: DisclaimerReportResponse
)
