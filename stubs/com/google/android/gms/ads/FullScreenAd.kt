// Stand-in for the Google Mobile Ads SDK: only the members this library calls.
package com.google.android.gms.ads

import android.app.Activity

/**
 * What the stand-in's interstitial, rewarded and rewarded interstitial ads share: a load that fills
 * any non-blank ad unit id, and a single showing that reports shown, impression, a paid event with
 * [valueMicros] (and a reward where the format has one), then closes itself.
 */
abstract class FullScreenAd internal constructor(val adUnitId: String, private val valueMicros: Long) {
    val responseInfo: ResponseInfo = ResponseInfo.newFill()
    var fullScreenContentCallback: FullScreenContentCallback? = null
    var onPaidEventListener: OnPaidEventListener? = null
    private var shown = false

    internal fun present(activity: Activity, onReward: (() -> Unit)?) {
        MobileAds.mainHandler.post {
            val callback = fullScreenContentCallback
            when {
                shown -> callback?.onAdFailedToShowFullScreenContent(AdError(ERROR_CODE_AD_REUSED, "The ad has already been shown."))
                activity.isFinishing -> callback?.onAdFailedToShowFullScreenContent(AdError(ERROR_CODE_APP_NOT_FOREGROUND, "The activity is finishing."))
                else -> {
                    shown = true
                    callback?.onAdShowedFullScreenContent()
                    callback?.onAdImpression()
                    onPaidEventListener?.onPaidEvent(AdValue(valueMicros, "USD", AdValue.PrecisionType.ESTIMATED))
                    onReward?.invoke()
                    // Dismisses itself on the next main-thread turn, whereas the SDK's ad stays on
                    // screen until the user closes it.
                    MobileAds.mainHandler.post { callback?.onAdDismissedFullScreenContent() }
                }
            }
        }
    }

    internal companion object {
        const val ERROR_CODE_AD_REUSED = 1
        const val ERROR_CODE_APP_NOT_FOREGROUND = 3

        /** A blank ad unit id is an invalid request; any other id is filled. */
        fun <T> load(adUnitId: String, callback: AdLoadCallback<T>, create: () -> T) {
            MobileAds.mainHandler.post {
                if (adUnitId.isBlank()) {
                    callback.onAdFailedToLoad(LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id."))
                } else {
                    callback.onAdLoaded(create())
                }
            }
        }
    }
}
