/*
 * Loads AdMob interstitials into a single holder and shows them over the current activity. A
 * successful load wires the shared full-screen callback and the revenue listener onto the ad,
 * stores it and then tells the cycle manager. A show with nothing loaded is reported as a display
 * failure, which makes the cycle manager load again.
 */
package com.milafen.plankton.ads.providers.admob.interstitial

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.providers.admob.AdmobProviderConfig
import com.milafen.plankton.ads.providers.admob.fullScreenContentCallback
import com.milafen.plankton.ads.types.InterstitialAd
import util.ActivityUtils
import com.google.android.gms.ads.interstitial.InterstitialAd as AdMobInterstitialAd

/**
 * Holds at most one loaded AdMob interstitial; showing it uses it up.
 */
class AdMobInterstitialProvider(
    private val adUnitId: String,
    private val admobProviderConfig: AdmobProviderConfig,
) : InterstitialAd {
    override lateinit var listener: AdListener
    private var ad: AdMobInterstitialAd? = null

    override fun getFormat(): AdFormat = AdFormat.INTERSTITIAL

    override fun loadAd() {
        AdMobInterstitialAd.load(ActivityUtils.context(), adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: AdMobInterstitialAd) {
                // The callbacks are attached before the ad is stored and announced, so any later
                // show of it finds them in place.
                ad.fullScreenContentCallback = fullScreenContentCallback { listener }
                ad.onPaidEventListener = OnPaidEventListener { value ->
                    admobProviderConfig.onPaidEvent(adUnitId, getFormat(), value, ad.responseInfo)
                }
                // The callback parameter shadows the field, hence the qualified assignment.
                this@AdMobInterstitialProvider.ad = ad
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
            val loaded = ad ?: return@withActivity listener.onAdDisplayFailed("No AdMob interstitial is loaded")
            // The holder is cleared before showing, so the same ad is not shown twice; a new one
            // arrives only through the cycle manager's reload.
            ad = null
            loaded.show(activity)
        }
    }

    override fun release() {
        ad = null
    }
}
