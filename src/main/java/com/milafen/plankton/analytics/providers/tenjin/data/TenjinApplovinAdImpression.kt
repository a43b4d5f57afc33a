/*
 * Immutable record of one AppLovin ad impression's revenue for Tenjin; placement may be null.
 */
package com.milafen.plankton.analytics.providers.tenjin.data

data class TenjinApplovinAdImpression(
    val adUnitId: String,
    val format: String,
    val networkName: String,
    val revenue: Double,
    val revenuePrecision: String,
    val placement: String?,
)
