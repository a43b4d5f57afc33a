// Stand-in for the AppLovin MAX SDK: only the members this library calls.
package com.applovin.mediation.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

/** A fullscreen ad: loads, shows (displayed, paid, rewarded when rewarded) and closes at once. */
abstract class MaxFullscreenAd internal constructor(val adUnitId: String, private val format: MaxAdFormat) {
    private val main = Handler(Looper.getMainLooper())
    private var listener: MaxAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null
    var isReady = false
        private set

    fun setListener(listener: MaxAdListener) { this.listener = listener }

    fun setRevenueListener(listener: MaxAdRevenueListener) { revenueListener = listener }

    /**
     * Every load succeeds here, whereas the SDK's loads can fail and call onAdLoadFailed.
     */
    fun loadAd() {
        main.post {
            isReady = true
            listener?.onAdLoaded(ad(null))
        }
    }

    fun showAd(activity: Activity, placement: String?) {
        val ad = ad(placement)
        main.post {
            if (!isReady) {
                listener?.onAdDisplayFailed(ad, MaxError(-24, "Ad is not ready"))
                return@post
            }
            isReady = false
            listener?.onAdDisplayed(ad)
            revenueListener?.onAdRevenuePaid(ad)
            (listener as? MaxRewardedAdListener)?.onUserRewarded(ad, MaxReward("coins", 1))
            // Closes at once, whereas the SDK's ad stays on screen until the user closes it.
            listener?.onAdHidden(ad)
        }
    }

    fun destroy() {
        isReady = false
        listener = null
        revenueListener = null
    }

    private fun ad(placement: String?) = MaxAd(adUnitId, format, "AppLovin", REVENUE, "exact", placement)

    internal companion object {
        const val REVENUE = 0.0025
    }
}

class MaxInterstitialAd(adUnitId: String) : MaxFullscreenAd(adUnitId, MaxAdFormat.INTERSTITIAL)

class MaxRewardedAd(adUnitId: String) : MaxFullscreenAd(adUnitId, MaxAdFormat.REWARDED)
