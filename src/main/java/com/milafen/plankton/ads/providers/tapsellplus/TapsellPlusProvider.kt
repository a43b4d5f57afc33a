/*
 * Acts as the singleton mediation provider for Tapsell. For each of interstitial, rewarded and
 * banner, initialize creates a Tapsell wrapper only when that format has a non-empty unit id and
 * its network field equals "tapsellplus". It then registers onComplete through Tapsell's
 * initialization listener. Formats not routed to this network stay null, so the accessors return
 * null until initialize has selected them, and rewarded interstitials are never offered.
 */
package com.milafen.plankton.ads.providers.tapsellplus

import com.milafen.plankton.ads.providers.MediationProvider
import com.milafen.plankton.ads.providers.tapsellplus.banner.TapsellPlusBanner
import com.milafen.plankton.ads.providers.tapsellplus.interstitial.TapsellPlusInterstitial
import com.milafen.plankton.ads.providers.tapsellplus.rewarded.TapsellPlusRewarded
import com.milafen.plankton.ads.types.BannerAd
import com.milafen.plankton.ads.types.InterstitialAd
import com.milafen.plankton.ads.types.RewardedAd
import com.milafen.plankton.ads.types.RewardedInterstitialAd
import com.milafen.plankton.internal.data.AdConfig
import ir.tapsell.mediation.Tapsell
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TapsellPlusProvider @Inject constructor() : MediationProvider {
    companion object {
        const val TAG = "TapsellPlusMediationProvider"
    }

    /**
     * These are set only by initialize and are never reset to null. A later call whose config no
     * longer picks this network keeps the earlier wrapper.
     */
    private var banner: TapsellPlusBanner? = null
    private var interstitial: TapsellPlusInterstitial? = null
    private var rewarded: TapsellPlusRewarded? = null

    override fun interstitialAd(): InterstitialAd? = interstitial
    override fun bannerAd(): BannerAd? = banner
    override fun rewardedAd(): RewardedAd? = rewarded

    override fun initialize(config: AdConfig?, onComplete: () -> Unit) {
        val interstitialUnit = config?.interstitialAdUnitId
        // With unit "x" but interstitialNetwork set to another value, interstitial stays null. A
        // null config skips all three formats but still registers the listener.
        if (config != null && !interstitialUnit.isNullOrEmpty() && config.interstitialNetwork == "tapsellplus") {
            interstitial = TapsellPlusInterstitial(interstitialUnit)
        }

        val rewardedUnit = config?.rewardedAdUnitId
        if (config != null && !rewardedUnit.isNullOrEmpty() && config.rewardedNetwork == "tapsellplus") {
            rewarded = TapsellPlusRewarded(rewardedUnit)
        }

        val bannerUnit = config?.bannerAdUnitId
        if (config != null && !bannerUnit.isNullOrEmpty() && config.bannerNetwork == "tapsellplus") {
            banner = TapsellPlusBanner(bannerUnit, config.isBannerAdaptive())
        }

        // wrap the callback inside listener
        Tapsell.setInitializationListener(InitializationListener(onComplete))
    }

    /**
     * This provider never supplies rewarded interstitial ads.
     */
    override fun rewardedInterstitialAd(): RewardedInterstitialAd? = null

    /**
     * These return the concrete Tapsell types instead of the interface types, and give the same
     * instances as the overrides above.
     */
    fun getBannerAd(): TapsellPlusBanner? = banner
    fun getInterstitialAd(): TapsellPlusInterstitial? = interstitial
    fun getRewardedAd(): TapsellPlusRewarded? = rewarded
}
