/*
 * Loads AdMob rewarded interstitials into a single holder and shows them over the current
 * activity. A successful load wires the shared full-screen callback and the revenue listener onto
 * the ad, stores it and then tells the cycle manager. A show with nothing loaded is reported as a
 * display failure, so the cycle manager loads again, and a shown ad reports the reward through its
 * own callback.
 */
package com.milafen.plankton.ads.providers.admob.rewardedinterstitial

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.providers.admob.AdmobProviderConfig
import com.milafen.plankton.ads.providers.admob.fullScreenContentCallback
import com.milafen.plankton.ads.types.RewardedInterstitialAd
import util.ActivityUtils
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd as AdMobRewardedInterstitialAd

/**
 * Holds at most one loaded AdMob rewarded interstitial; showing it uses it up.
 */
class AdMobRewardedInterstitialProvider(
    private val adUnitId: String,
    private val admobProviderConfig: AdmobProviderConfig,
) : RewardedInterstitialAd {
    override lateinit var listener: AdListener
    private var ad: AdMobRewardedInterstitialAd? = null

    override fun getFormat(): AdFormat = AdFormat.REWARDED_INTERSTITIAL

    override fun loadAd() {
        AdMobRewardedInterstitialAd.load(ActivityUtils.context(), adUnitId, AdRequest.Builder().build(), object : RewardedInterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: AdMobRewardedInterstitialAd) {
                // The callbacks are attached before the ad is stored and announced, so any later
                // show of it finds them in place.
                ad.fullScreenContentCallback = fullScreenContentCallback { listener }
                ad.onPaidEventListener = OnPaidEventListener { value ->
                    admobProviderConfig.onPaidEvent(adUnitId, getFormat(), value, ad.responseInfo)
                }
                // The callback parameter shadows the field, hence the qualified assignment.
                this@AdMobRewardedInterstitialProvider.ad = ad
                listener.onAdLoaded()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Here ad is the field, so a failed load also drops any ad held from before.
                ad = null
                listener.onAdLoadFailed(loadAdError.code, loadAdError.message)
            }
        })
    }

    override fun show(placement: String) {
        ActivityUtils.activityHolder.withActivity { activity ->
            val loaded = ad ?: return@withActivity listener.onAdDisplayFailed("No AdMob rewarded interstitial is loaded")
            // The holder is cleared before showing, so the same ad is not shown twice.
            ad = null
            // The reward callback reaches the cycle manager's onUserRewarded; the reward item
            // passed in is not read.
            loaded.show(activity) { listener.onUserRewarded() }
        }
    }

    override fun release() {
        ad = null
    }
}
