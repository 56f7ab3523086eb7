/*
 * Mutable pairing of a content id with its played state string.
 */
package com.rensatia.adv.model.analytics

class AnalyticsContentStateInfo(
    var contentId: String,
    var playedState: String
)
