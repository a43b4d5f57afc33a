/*
 * Loads AdMob rewarded ads into a single holder and shows them over the current activity. A
 * successful load wires the shared full-screen callback and the revenue listener onto the ad,
 * stores it and then tells the cycle manager. A show with nothing loaded is reported as a display
 * failure, so the cycle manager loads again.
 */
package com.milafen.plankton.ads.providers.admob.rewarded

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.providers.admob.AdmobProviderConfig
import com.milafen.plankton.ads.providers.admob.fullScreenContentCallback
import com.milafen.plankton.ads.types.RewardedAd
import util.ActivityUtils
import com.google.android.gms.ads.rewarded.RewardedAd as AdMobRewardedAd

/**
 * Holds at most one loaded AdMob rewarded ad; showing it uses it up.
 */
class AdMobRewardedProvider(
    private val adUnitId: String,
    private val admobProviderConfig: AdmobProviderConfig,
) : RewardedAd {
    override lateinit var listener: AdListener
    private var ad: AdMobRewardedAd? = null

    override fun getFormat(): AdFormat = AdFormat.REWARDED

    override fun loadAd() {
        AdMobRewardedAd.load(ActivityUtils.context(), adUnitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: AdMobRewardedAd) {
                // The callbacks are attached before the ad is stored and announced, so any later
                // show of it finds them in place.
                ad.fullScreenContentCallback = fullScreenContentCallback { listener }
                ad.onPaidEventListener = OnPaidEventListener { value ->
                    admobProviderConfig.onPaidEvent(adUnitId, getFormat(), value, ad.responseInfo)
                }
                this@AdMobRewardedProvider.ad = ad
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
            val loaded = ad ?: return@withActivity listener.onAdDisplayFailed("No AdMob rewarded ad is loaded")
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
