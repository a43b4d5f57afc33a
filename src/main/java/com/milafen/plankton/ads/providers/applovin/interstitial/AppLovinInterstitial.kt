/*
 * Wraps an AppLovin MAX interstitial. The first loadAd builds one MaxInterstitialAd for the unit
 * id, and later loads reuse it. MAX callbacks land on this object and are passed on to the shared
 * AdListener. Each load result also updates the retry state kept by the base class. release
 * destroys the SDK object, so the next loadAd starts with a fresh one.
 */
package com.milafen.plankton.ads.providers.applovin.interstitial

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.providers.applovin.AppLovinRetryableProvider
import com.milafen.plankton.ads.types.InterstitialAd
import util.ActivityUtils

class AppLovinInterstitial(
    private val adUnitId: String,
    private val revenueListener: MaxAdRevenueListener,
) : AppLovinRetryableProvider(), InterstitialAd, MaxAdListener {
    /**
     * Must be assigned before loadAd, because every MAX callback reads it and an unset lateinit
     * throws.
     */
    override lateinit var listener: AdListener
    private var ad: MaxInterstitialAd? = null

    override fun getFormat(): AdFormat = AdFormat.INTERSTITIAL

    override fun loadAd() {
        if (ad == null) {
            ad = MaxInterstitialAd(adUnitId).also {
                it.setListener(this)
                it.setRevenueListener(revenueListener)
            }
        }
        // Non-null here, because the block above assigned it if it was missing.
        ad!!.loadAd()
    }

    override fun show(placement: String) {
        ActivityUtils.activityHolder.withActivity { activity ->
            ad?.showAd(activity, placement)
        }
    }

    override fun release() {
        ad?.destroy()
        ad = null
    }

    override fun onAdLoaded(ad: MaxAd) {
        resetRetryState()
        listener.onAdLoaded()
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        updateRetryState(error.code, error.message)
        listener.onAdLoadFailed(error.code, error.message)
    }

    override fun onAdDisplayed(ad: MaxAd) = listener.onAdDisplayed()

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = listener.onAdDisplayFailed(error.message)

    override fun onAdHidden(ad: MaxAd) = listener.onAdHidden()
}
