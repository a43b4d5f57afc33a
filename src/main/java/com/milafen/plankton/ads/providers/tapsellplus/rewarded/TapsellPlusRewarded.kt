/*
 * Treats a Tapsell rewarded ad as a one-shot slot. loadAd keeps the id Tapsell hands back, and
 * show uses it for exactly one display. Impression, failure, close and reward are passed on to the
 * shared AdListener.
 */
package com.milafen.plankton.ads.providers.tapsellplus.rewarded

import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.types.RewardedAd
import ir.tapsell.mediation.AdStateListener
import ir.tapsell.mediation.RequestResultListener
import ir.tapsell.mediation.Tapsell
import util.ActivityUtils

class TapsellPlusRewarded(private val unitId: String) : RewardedAd {
    override lateinit var listener: AdListener
    private var adId: String? = null

    override fun getFormat(): AdFormat = AdFormat.REWARDED

    override fun loadAd() {
        Tapsell.requestRewardedAd(unitId, object : RequestResultListener {
            override fun onSuccess(adId: String) {
                this@TapsellPlusRewarded.adId = adId
                listener.onAdLoaded()
            }

            override fun onFailure(code: Int, message: String) = listener.onAdLoadFailed(code, message)
        })
    }

    override fun show(placement: String) {
        // With no loaded id, show does nothing.
        val id = adId ?: return
        // The id is cleared before the display begins, so the same id is never shown twice.
        ActivityUtils.activityHolder.withActivity { activity ->
            adId = null
            Tapsell.showRewardedAd(id, activity, object : AdStateListener {
                override fun onAdImpression() = listener.onAdDisplayed()
                override fun onAdFailed(message: String) = listener.onAdDisplayFailed(message)
                override fun onAdClosed() = listener.onAdHidden()
                // The reward is reported through its own callback, separately from onAdClosed.
                override fun onRewarded() = listener.onUserRewarded()
            })
        }
    }

    override fun release() {
        adId = null
    }
}
