/*
 * Sets up AdMob as the mediation provider. initialize reads an AdConfig and builds a provider for
 * each ad format routed to AdMob. It then registers any test device IDs and starts the Mobile Ads
 * SDK, reporting completion through the SDK callback. The four getters only return what initialize
 * stored, so they give useful results only after it has run.
 */
package com.milafen.plankton.ads.providers.admob

import android.content.Context
import com.milafen.plankton.ads.providers.MediationProvider
import com.milafen.plankton.ads.providers.admob.banner.AdMobBannerProvider
import com.milafen.plankton.ads.providers.admob.interstitial.AdMobInterstitialProvider
import com.milafen.plankton.ads.providers.admob.rewarded.AdMobRewardedProvider
import com.milafen.plankton.ads.providers.admob.rewardedinterstitial.AdMobRewardedInterstitialProvider
import com.milafen.plankton.ads.types.RewardedInterstitialAd
import com.milafen.plankton.internal.data.AdConfig
import com.milafen.plankton.internal.helper.Logger
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import dagger.hilt.android.qualifiers.ApplicationContext
import util.text.splitToList
import javax.inject.Inject
import javax.inject.Singleton

/**
 * As a singleton, its provider fields set by initialize are shared by every class that injects it.
 */
@Singleton
internal class AdMobMediationProvider @Inject constructor(
    @ApplicationContext private val context: Context,
    private val bannerRevenueListener: AdmobProviderConfig,
    private val interstitialRevenueListener: AdmobProviderConfig,
    private val rewardedRevenueListener: AdmobProviderConfig,
    private val rewardedInterstitialRevenueListener: AdmobProviderConfig
) : MediationProvider {

    companion object {
        const val TEST_DEVICE_IDS_KEY = "admobTestDeviceIds"

        const val TAG = "AdMobMediationProvider"
    }

    /**
     * Each of these stays null until initialize finds a non-empty unit ID for that format and a
     * matching network. Callers therefore get null before initialization, or for formats served
     * elsewhere.
     */
    private var bannerProvider: AdMobBannerProvider? = null
    private var interstitialProvider: AdMobInterstitialProvider? = null
    private var rewardedProvider: AdMobRewardedProvider? = null
    private var rewardedInterstitialProvider: AdMobRewardedInterstitialProvider? = null

    override fun bannerAd(): AdMobBannerProvider? = bannerProvider

    override fun interstitialAd(): AdMobInterstitialProvider? = interstitialProvider

    override fun rewardedAd(): AdMobRewardedProvider? = rewardedProvider

    override fun rewardedInterstitialAd(): RewardedInterstitialAd? = rewardedInterstitialProvider

    /**
     * With a null config, no providers or test mode are set up, yet the SDK still initializes and
     * onComplete still runs. Formats that do not match keep their earlier values, so calling this
     * again never clears a provider.
     */
    override fun initialize(config: AdConfig?, onComplete: () -> Unit) {
        config?.apply {
            // A format is served by AdMob when its network is "admob" or not set at all
            if ((bannerAdUnitId?.isNotEmpty() == true) && (bannerNetwork == "admob" || bannerNetwork.isNullOrEmpty())) {
                bannerProvider = AdMobBannerProvider(
                    adUnitId = bannerAdUnitId!!,
                    admobProviderConfig = bannerRevenueListener,
                    isTestMode = isTestMode()
                )
            }

            if ((interstitialAdUnitId?.isNotEmpty() == true) && (interstitialNetwork == "admob" || interstitialNetwork.isNullOrEmpty())) {
                interstitialProvider = AdMobInterstitialProvider(
                    adUnitId = interstitialAdUnitId!!,
                    admobProviderConfig = interstitialRevenueListener
                )
            }

            if ((rewardedAdUnitId?.isNotEmpty() == true) && (rewardedNetwork == "admob" || rewardedNetwork.isNullOrEmpty())) {
                rewardedProvider = AdMobRewardedProvider(
                    adUnitId = rewardedAdUnitId!!,
                    admobProviderConfig = rewardedRevenueListener
                )
            }

            if ((rewardedInterstitialAdUnitId?.isNotEmpty() == true) && (rewardedInterstitialNetwork == "admob" || rewardedInterstitialNetwork.isNullOrEmpty())) {
                rewardedInterstitialProvider = AdMobRewardedInterstitialProvider(
                    adUnitId = rewardedInterstitialAdUnitId!!,
                    admobProviderConfig = rewardedInterstitialRevenueListener
                )
            }
        }

        // Test device IDs are applied before MobileAds.initialize, so the request configuration is
        // already set when the SDK starts.
        if (hasTestDeviceIds(config)) {
            enableTestMode(config)
        }

        Logger.log(TAG, "Initializing AdMob mediation...")
        // onComplete runs from the SDK's initialization callback, not when this method returns.
        MobileAds.initialize(context) { onComplete() }
    }

    private fun enableTestMode(config: AdConfig?) {
        // The extras value is split on commas. For example, "a,b" becomes the list handed to
        // setTestDeviceIds.
        val testDeviceIds = config?.extras?.get(TEST_DEVICE_IDS_KEY)?.splitToList(',')

        if (testDeviceIds != null) {
            Logger.log(TAG, "Enabling test mode for AdMob mediation... test device IDs: $testDeviceIds")
            val configuration = RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
            MobileAds.setRequestConfiguration(configuration)
        } else {
            Logger.log(TAG, "Failed to enable AdMob test mode. No test device IDs were found!")
        }
    }

    private fun hasTestDeviceIds(config: AdConfig?): Boolean {
        // Returns true only when extras holds the key with a non-empty value. A missing config,
        // extras map or key gives false.
        return config?.extras?.get(TEST_DEVICE_IDS_KEY)?.isEmpty() == false
    }
}
