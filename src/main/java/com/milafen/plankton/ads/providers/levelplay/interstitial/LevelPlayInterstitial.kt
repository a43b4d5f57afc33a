/*
 * Adapts a LevelPlay interstitial for one ad unit to the InterstitialAd interface: loadAd builds
 * the SDK object on first use and requests an ad, and show displays it with an activity supplied
 * by ActivityUtils.
 */
package com.milafen.plankton.ads.providers.levelplay.interstitial

import util.ActivityUtils
import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.providers.levelplay.LevelPlayAdBase
import com.milafen.plankton.ads.types.InterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd

class LevelPlayInterstitial(private val unitId: String): LevelPlayAdBase(), InterstitialAd {
    override lateinit var listener: AdListener
    private var ad: LevelPlayInterstitialAd? = null

    override fun getFormat(): AdFormat = AdFormat.INTERSTITIAL

    override fun loadAd() {
        // Built and given its listener only once, so repeated loadAd calls reuse the same object
        // and just request again.
        if (ad == null) {
            ad = LevelPlayInterstitialAd(unitId)
            ad!!.setListener(createListener())
        }
        ad!!.loadAd()
    }

    override fun show(placement: String) {
        ActivityUtils.activityHolder.withActivity {activity ->
            if (ad == null || ad?.isAdReady() == false) { return@withActivity }
            ad?.showAd(activity, placement)
        }
    }

    override fun release() {

    }

    fun createListener(): InterstitialAdListener {
        return InterstitialAdListener(this)
    }
}
