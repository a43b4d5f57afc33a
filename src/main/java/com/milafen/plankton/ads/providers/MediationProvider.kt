/*
 * Contract for one mediation network: it initializes with the ad config, calls onComplete when
 * done, and builds a slot for each format, where each builder may return null.
 */
package com.milafen.plankton.ads.providers

import com.milafen.plankton.ads.types.BannerAd
import com.milafen.plankton.ads.types.InterstitialAd
import com.milafen.plankton.ads.types.RewardedAd
import com.milafen.plankton.ads.types.RewardedInterstitialAd
import com.milafen.plankton.internal.data.AdConfig

interface MediationProvider {
    fun bannerAd(): BannerAd?
    fun interstitialAd(): InterstitialAd?
    fun rewardedAd(): RewardedAd?
    fun rewardedInterstitialAd(): RewardedInterstitialAd?
    fun initialize(config: AdConfig?, onComplete: () -> Unit)
}
