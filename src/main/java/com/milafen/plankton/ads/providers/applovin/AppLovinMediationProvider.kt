/*
 * Builds AppLovin MAX ad slots from an AdConfig and starts the AppLovin SDK. initialize creates a
 * banner, interstitial or rewarded slot only for each format whose configured network is
 * "applovin" and whose ad unit id is non-empty, and hands the same injected revenue listener to
 * each slot. It then reads the SDK key from metadata and, when a key is found and the SDK is not
 * already initialized, starts the SDK with a listener that only logs the outcome. onComplete runs
 * at the end of initialize in every case, without waiting for that listener. The slot getters
 * return whatever initialize stored, so they give null before it runs.
 */
package com.milafen.plankton.ads.providers.applovin

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.milafen.plankton.ads.providers.MediationProvider
import com.milafen.plankton.ads.types.BannerAd
import com.milafen.plankton.ads.types.InterstitialAd
import com.milafen.plankton.ads.types.RewardedAd
import com.milafen.plankton.ads.types.RewardedInterstitialAd
import com.milafen.plankton.internal.data.AdConfig
import com.milafen.plankton.internal.helper.Logger
import com.milafen.plankton.ads.providers.applovin.banner.AppLovinBanner
import com.milafen.plankton.ads.providers.applovin.interstitial.AppLovinInterstitial
import com.milafen.plankton.ads.providers.applovin.rewarded.AppLovinRewarded
import util.ActivityUtils
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppLovinMediationProvider @Inject constructor(private val revenueListener: ApplovinProvider) :
    MediationProvider {

    /**
     * These stay null until initialize assigns them, and are replaced only when their config
     * condition holds.
     */
    private var bannerAd: AppLovinBanner? = null
    private var interstitialAd: AppLovinInterstitial? = null
    private var rewardedAd: AppLovinRewarded? = null

    override fun interstitialAd(): InterstitialAd? {
        return interstitialAd
    }

    override fun bannerAd(): BannerAd? {
        return bannerAd
    }

    /**
     * This provider never offers a rewarded interstitial slot.
     */
    override fun rewardedInterstitialAd(): RewardedInterstitialAd? {
        return null
    }

    override fun rewardedAd(): RewardedAd? {
        return rewardedAd
    }

    override fun initialize(config: AdConfig?, onComplete: () -> Unit) {
        // A null config makes every safe-call comparison false, so no slot is created. A repeated
        // call keeps any slot whose condition no longer holds, because nothing here clears a
        // field.
        if (config?.bannerNetwork == "applovin" && !config.bannerAdUnitId.isNullOrEmpty()) {
            bannerAd = AppLovinBanner(config.bannerAdUnitId!!, revenueListener, config.isBannerAdaptive())
        }

        if (config?.interstitialNetwork == "applovin" && !config.interstitialAdUnitId.isNullOrEmpty()) {
            interstitialAd = AppLovinInterstitial(config.interstitialAdUnitId!!, revenueListener)
        }

        if (config?.rewardedNetwork == "applovin" && !config.rewardedAdUnitId.isNullOrEmpty()) {
            rewardedAd = AppLovinRewarded(config.rewardedAdUnitId!!, revenueListener)
        }

        Logger.log(TAG, "Initializing AppLovin MAX mediation...")

        // When readSdkKey returns null, the SDK is not started, but onComplete below still runs.
        readSdkKey()?.let {
            val context = ActivityUtils.context()
            val sdk = AppLovinSdk.getInstance(context)

            // Skip the SDK setup if it is already initialized; onComplete still runs below
            if (sdk.isInitialized) {
                Logger.log(TAG, "AppLovin MAX mediation already initialized! Ignoring initialization...")
                return@let
            }

            // Configure AppLovin SDK initialization
            val initConfig = AppLovinSdkInitializationConfiguration.builder(it, context)
                .setMediationProvider(MEDIATION_PROVIDER)
                .build()

            // Enable verbose logging when the logger is verbose
            sdk.settings.setVerboseLogging(Logger.isVerbose)

            // Initialize the SDK
            sdk.initialize(initConfig, SdkInitListener(sdk))
        }

        onComplete()
    }

    // AppLovin SDK initialization listener
    private class SdkInitListener(val sdk: AppLovinSdk) :
        AppLovinSdk.SdkInitializationListener {

        /**
         * The outcome is judged from sdk.isInitialized, not from the configuration argument, and
         * is only logged.
         */
        override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
            // Verify SDK initialization status
            when (sdk.isInitialized) {
                true -> Logger.log(TAG, "Successfully initialized AppLovin MAX mediation!")
                false -> Logger.error(TAG, "Failed to initialize AppLovin MAX mediation.")
            }
        }
    }

    /**
     * Returns the same object as bannerAd(), typed as the concrete AppLovinBanner.
     */
    fun getBannerAd(): AppLovinBanner? {
        return bannerAd
    }

    // Getter method for the interstitial ad slot
    fun getInterstitialAd(): AppLovinInterstitial? {
        return interstitialAd
    }

    // Getter method for the rewarded ad slot
    fun getRewardedAd(): AppLovinRewarded? {
        return rewardedAd
    }

    /**
     * Any exception from the metadata read is logged and turned into null, which makes initialize
     * skip SDK startup.
     */
    fun readSdkKey(): String? {
        return try {
            ActivityUtils.readMetaData(MAX_SDK_KEY_NAME)
        } catch (e: Exception) {
            Logger.error(TAG, "Failed to initialize AppLovin MAX mediation! SDK Key not found.")
            null
        }
    }

    companion object {
        const val TAG = "AppLovinMediationProvider"
        const val MAX_SDK_KEY_NAME = "com.milafen.MAXSdkKey"

        /**
         * Passed to setMediationProvider when the initialization configuration is built.
         */
        private const val MEDIATION_PROVIDER = "max"
    }
}
