// Stand-in for the LevelPlay mediation SDK's interstitial ad: only the members this library calls.
package com.unity3d.mediation.interstitial

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayFullscreenAd

class LevelPlayInterstitialAd(adUnitId: String) : LevelPlayFullscreenAd(adUnitId, "interstitial") {
    private var listener: LevelPlayInterstitialAdListener? = null

    fun setListener(listener: LevelPlayInterstitialAdListener) {
        this.listener = listener
    }

    /**
     * Each show reports this fixed figure, where the real SDK reports what the network paid.
     */
    override val revenue = 0.005
    override fun onLoaded(info: LevelPlayAdInfo) { listener?.onAdLoaded(info) }
    override fun onLoadFailed(error: LevelPlayAdError) { listener?.onAdLoadFailed(error) }
    override fun onDisplayed(info: LevelPlayAdInfo) { listener?.onAdDisplayed(info) }
    override fun onDisplayFailed(error: LevelPlayAdError, info: LevelPlayAdInfo) { listener?.onAdDisplayFailed(error, info) }
    override fun onClosed(info: LevelPlayAdInfo) { listener?.onAdClosed(info) }
}

interface LevelPlayInterstitialAdListener {
    fun onAdLoaded(adInfo: LevelPlayAdInfo)
    fun onAdLoadFailed(error: LevelPlayAdError)
    fun onAdDisplayed(adInfo: LevelPlayAdInfo)
    fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo)
    fun onAdClosed(adInfo: LevelPlayAdInfo)
}
