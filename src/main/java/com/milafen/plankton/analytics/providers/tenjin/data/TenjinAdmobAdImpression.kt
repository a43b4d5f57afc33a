package com.milafen.plankton.analytics.providers.tenjin.data

/**
 * One AdMob paid event as Tenjin receives it (turned into JSON by ImpressionConverter).
 */
data class TenjinAdmobAdImpression(
    val adUnitId: String,
    val format: String,
    val currencyCode: String,
    val precisionType: Int,
    val valueMicros: Long,
    val networkName: String,
    val responseId: String,
)
