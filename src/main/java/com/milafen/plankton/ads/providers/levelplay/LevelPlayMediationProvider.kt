/*
 * Creates LevelPlay ad slots from an AdConfig and starts the LevelPlay SDK, retrying until it
 * succeeds. initialize builds a slot only for each format routed to "levelplay" with a non-empty
 * ad unit id, then sets test-suite metadata. If an app key is found, it registers the impression
 * listener and calls initLevelPlay. initLevelPlay asks LevelPlay.init with the application
 * instance and reschedules itself on the main looper after each failure. onComplete runs only on
 * success, and never when the app key is missing.
 */
package com.milafen.plankton.ads.providers.levelplay

import com.milafen.plankton.ads.providers.MediationProvider
import com.milafen.plankton.ads.providers.levelplay.banner.LevelPlayBanner
import com.milafen.plankton.ads.providers.levelplay.interstitial.LevelPlayInterstitial
import com.milafen.plankton.ads.providers.levelplay.rewarded.LevelPlayRewarded
import com.milafen.plankton.ads.types.BannerAd
import com.milafen.plankton.ads.types.InterstitialAd
import com.milafen.plankton.ads.types.RewardedAd
import com.milafen.plankton.ads.types.RewardedInterstitialAd
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.internal.data.AdConfig
import com.milafen.plankton.internal.helper.Logger
import android.os.Handler
import android.os.Looper
import com.ironsource.mediationsdk.IronSource
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import util.ActivityUtils
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LevelPlayMediationProvider @Inject constructor(
    private val revenueListener: LevelPlayImpressionListener,
) : MediationProvider {

    override fun initialize(config: AdConfig?, onComplete: () -> Unit) {
        // A null config fails every check, so no slot is created. Fields set by an earlier call
        // are never cleared.
        if (config?.bannerNetwork == "levelplay" && !config.bannerAdUnitId.isNullOrEmpty()) {
            bannerAd = LevelPlayBanner(config.bannerAdUnitId!!, config.isBannerAdaptive())
        }

        if (config?.interstitialNetwork == "levelplay" && !config.interstitialAdUnitId.isNullOrEmpty()) {
            interstitialAd = LevelPlayInterstitial(config.interstitialAdUnitId!!)
        }

        if (config?.rewardedNetwork == "levelplay" && !config.rewardedAdUnitId.isNullOrEmpty()) {
            rewardedAd = LevelPlayRewarded(config.rewardedAdUnitId!!)
        }

        // This metadata is set on every initialize call, before the app key is read.
        IronSource.setMetaData("is_test_suite", "enable")

        readAppKey()?.let { appKey ->
            val initRequest = LevelPlayInitRequest.Builder(appKey).build()
            // The listener is added before init is requested, and only when an app key exists.
            IronSource.addImpressionDataListener(revenueListener)
            initLevelPlay(initRequest, onComplete)
        }
    }

    fun initLevelPlay(
        initRequest: LevelPlayInitRequest,
        onComplete: () -> Unit,
    ) {
        Logger.log(TAG, "Initializing LevelPlay mediation...")
        // The application instance is passed, not an activity, so initialization does not depend
        // on a live activity.
        LevelPlay.init(
            PlanktonApplication.getInstance(),
            initRequest,
            object : LevelPlayInitListener {
                override fun onInitFailed(error: LevelPlayInitError) {
                    Logger.log(TAG, "Failed to init LevelPlay mediation. Error: ${error.errorCode}, ${error.errorMessage}")
                    // Retries with the same request after a delay. onComplete runs only after a success.
                    Handler(Looper.getMainLooper()).postDelayed(
                        { initLevelPlay(initRequest, onComplete) },
                        INIT_RETRY_DELAY_MS,
                    )
                }

                override fun onInitSuccess(configuration: LevelPlayConfiguration) {
                    Logger.log(
                        TAG,
                        "Successfully init LevelPlay mediation. AdQuality enabled=" + configuration.isAdQualityEnabled,
                    )
                    onComplete()
                }
            },
        )
    }

    override fun interstitialAd(): InterstitialAd? {
        return interstitialAd
    }

    /**
     * LevelPlay never offers a rewarded interstitial slot here.
     */
    override fun rewardedInterstitialAd(): RewardedInterstitialAd? {
        return null
    }

    override fun bannerAd(): BannerAd? {
        return bannerAd
    }

    override fun rewardedAd(): RewardedAd? {
        return rewardedAd
    }

    /**
     * These are null until initialize assigns them, so the getters above return null before then.
     */
    private var bannerAd: LevelPlayBanner? = null
    private var interstitialAd: LevelPlayInterstitial? = null
    private var rewardedAd: LevelPlayRewarded? = null

    companion object {
        const val TAG = "LevelPlayMediationProvider"
        const val APP_KEY_NAME = "com.milafen.LevelPlayAppKey"
        /**
         * The delay between failed init attempts, 10,000 ms or 10 seconds.
         */
        const val INIT_RETRY_DELAY_MS = 10_000L
    }

    /**
     * Any exception from the metadata read becomes null, which stops initialize before the
     * listener is registered and before init is requested.
     */
    fun readAppKey(): String? {
        return try {
            ActivityUtils.readMetaData(APP_KEY_NAME)
        } catch (e: Exception) {
            Logger.error(TAG, "Failed to initialize LevelPlay mediation! App Key not found.")
            null
        }
    }
}
