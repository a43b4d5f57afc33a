// Stand-in for the AppLovin MAX SDK: only the members this library calls.
package com.applovin.mediation.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener

/** A banner view: loads, and counts an impression (displayed, paid) each time it is attached to a window. */
class MaxAdView(val adUnitId: String, context: Context) : FrameLayout(context) {
    private val main = Handler(Looper.getMainLooper())
    private var listener: MaxAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null
    var placement: String? = null

    fun setListener(listener: MaxAdListener) { this.listener = listener }

    fun setRevenueListener(listener: MaxAdRevenueListener) { revenueListener = listener }

    /**
     * Every load succeeds here, whereas the SDK's MaxAdView loads from the network and can report
     * onAdLoadFailed.
     */
    fun loadAd() {
        main.post { listener?.onAdLoaded(ad()) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        main.post {
            listener?.onAdDisplayed(ad())
            revenueListener?.onAdRevenuePaid(ad())
        }
    }

    fun destroy() {
        listener = null
        revenueListener = null
    }

    private fun ad() = MaxAd(adUnitId, MaxAdFormat.BANNER, "AppLovin", MaxFullscreenAd.REVENUE, "exact", placement)
}
