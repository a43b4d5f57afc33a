/*
 * Holds the ads configuration read from JSON by Gson: a network name and optional ad unit id per
 * format, test and adaptive-banner flags, and a free string map of extras. SerializedName fixes
 * the JSON keys, so renaming a property leaves the expected JSON unchanged.
 */
package com.milafen.plankton.internal.data

import com.google.gson.annotations.SerializedName

/**
 * The ads config the game hands to initialize. Every field has a default, so absent networks
 * are empty.
 */
data class AdConfig(
    @SerializedName("bannerNetwork") val bannerNetwork: String = "",
    @SerializedName("interstitialNetwork") val interstitialNetwork: String = "",
    @SerializedName("rewardedNetwork") val rewardedNetwork: String = "",
    @SerializedName("rewardedInterstitialNetwork") val rewardedInterstitialNetwork: String = "",
    @SerializedName("bannerAdUnitId") val bannerAdUnitId: String? = null,
    @SerializedName("interstitialAdUnitId") val interstitialAdUnitId: String? = null,
    @SerializedName("rewardedAdUnitId") val rewardedAdUnitId: String? = null,
    @SerializedName("rewardedInterstitialAdUnitId") val rewardedInterstitialAdUnitId: String? = null,
    @SerializedName("testMode") private val testMode: Boolean = false,
    @SerializedName("bannerAdaptive") private val bannerAdaptive: Boolean = false,
    @SerializedName("extras") val extras: Map<String, String>? = null,
) {
    /**
     * The two flags are private properties, so these getters are the only way to read them; both
     * are false when the JSON leaves them out.
     */
    fun isTestMode(): Boolean = testMode

    fun isBannerAdaptive(): Boolean = bannerAdaptive
}
