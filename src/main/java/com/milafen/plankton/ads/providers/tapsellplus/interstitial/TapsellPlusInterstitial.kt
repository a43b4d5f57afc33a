/*
 * Treats a Tapsell interstitial as a one-shot slot. loadAd stores the ad id Tapsell returns, and
 * show spends that id on a single display. A new loadAd is needed before the next show.
 */
package com.milafen.plankton.ads.providers.tapsellplus.interstitial

import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.types.InterstitialAd
import ir.tapsell.mediation.AdStateListener
import ir.tapsell.mediation.RequestResultListener
import ir.tapsell.mediation.Tapsell
import util.ActivityUtils

class TapsellPlusInterstitial(private val unitId: String) : InterstitialAd {
    override lateinit var listener: AdListener
    private var adId: String? = null

    override fun getFormat(): AdFormat = AdFormat.INTERSTITIAL

    override fun loadAd() {
        Tapsell.requestInterstitialAd(unitId, object : RequestResultListener {
            override fun onSuccess(adId: String) {
                this@TapsellPlusInterstitial.adId = adId
                listener.onAdLoaded()
            }

            override fun onFailure(code: Int, message: String) = listener.onAdLoadFailed(code, message)
        })
    }

    override fun show(placement: String) {
        // Without a loaded id, show returns at once and reports nothing to the listener.
        val id = adId ?: return
        // Inside the block the id is cleared before showing, so a repeated show does nothing until
        // the next successful load.
        ActivityUtils.activityHolder.withActivity { activity ->
            adId = null
            Tapsell.showInterstitialAd(id, activity, object : AdStateListener {
                override fun onAdImpression() = listener.onAdDisplayed()
                override fun onAdFailed(message: String) = listener.onAdDisplayFailed(message)
                override fun onAdClosed() = listener.onAdHidden()
            })
        }
    }

    /**
     * Only forgets the id; no Tapsell resource is freed here.
     */
    override fun release() {
        adId = null
    }
}
