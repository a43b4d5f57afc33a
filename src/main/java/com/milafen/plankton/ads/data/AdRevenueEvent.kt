/*
 * One ad revenue record for the event loggers; only the mediation name and the currency cannot be
 * null.
 */
package com.milafen.plankton.ads.data

data class AdRevenueEvent(
    val adUnitId: String?,
    val adFormat: String?,
    val adSource: String?,
    val mediation: String,
    val revenue: Double?,
    val revenueCurrency: String,
    val revenuePrecision: String?,
)
