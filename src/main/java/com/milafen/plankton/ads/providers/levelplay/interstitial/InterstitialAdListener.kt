/*
 * Passes LevelPlay interstitial callbacks on to the AdListener of the given slot. slot.listener is
 * read at each callback, so a listener replaced later still receives them.
 */
package com.milafen.plankton.ads.providers.levelplay.interstitial

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

class InterstitialAdListener(private val slot: LevelPlayInterstitial) : LevelPlayInterstitialAdListener {
    override fun onAdLoaded(adInfo: LevelPlayAdInfo) = slot.listener.onAdLoaded()

    override fun onAdLoadFailed(error: LevelPlayAdError) = slot.listener.onAdLoadFailed(error.errorCode, error.errorMessage)

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) = slot.listener.onAdDisplayed()

    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) =
        slot.listener.onAdDisplayFailed(error.errorMessage)

    /**
     * Closing the ad is reported as hidden, the name the shared listener uses.
     */
    override fun onAdClosed(adInfo: LevelPlayAdInfo) = slot.listener.onAdHidden()
}
