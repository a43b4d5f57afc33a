// Stand-in for the Google Mobile Ads SDK: only the members this library calls.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

/**
 * A banner view. A load fills any non-blank ad unit id; each filled ad makes one impression (and
 * one paid event) once the view is both loaded and attached to a window.
 */
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adSize: AdSize? = null
    var adListener: AdListener? = null
    var onPaidEventListener: OnPaidEventListener? = null
    var responseInfo: ResponseInfo? = null
        private set
    private var impressionDue = false
    private var destroyed = false

    fun loadAd(request: AdRequest) {
        MobileAds.mainHandler.post {
            if (destroyed) return@post
            // Reports a failed load here, whereas the SDK's AdView throws IllegalStateException if
            // the ad size or ad unit id is unset.
            if (adUnitId.isBlank() || adSize == null) {
                adListener?.onAdFailedToLoad(LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id or ad size."))
                return@post
            }
            responseInfo = ResponseInfo.newFill()
            impressionDue = true
            adListener?.onAdLoaded()
            recordImpressionIfVisible()
        }
    }

    fun destroy() {
        destroyed = true
        impressionDue = false
        adListener = null
        onPaidEventListener = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        recordImpressionIfVisible()
    }

    private fun recordImpressionIfVisible() {
        if (!impressionDue || !isAttachedToWindow) return
        impressionDue = false
        adListener?.onAdImpression()
        onPaidEventListener?.onPaidEvent(AdValue(VALUE_MICROS, "USD", AdValue.PrecisionType.ESTIMATED))
    }

    private companion object {
        const val VALUE_MICROS = 1_500L
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}
