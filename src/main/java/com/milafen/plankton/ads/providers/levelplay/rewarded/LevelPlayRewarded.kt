/*
 * Adapts a LevelPlay rewarded ad for one ad unit to the RewardedAd interface, creating the SDK
 * object lazily in loadAd and showing it only when the SDK reports it ready.
 */
package com.milafen.plankton.ads.providers.levelplay.rewarded

import util.ActivityUtils
import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.providers.levelplay.LevelPlayAdBase
import com.milafen.plankton.ads.types.RewardedAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd

class LevelPlayRewarded(private val unitId: String): LevelPlayAdBase(), RewardedAd {
    override lateinit var listener: AdListener
    private var ad: LevelPlayRewardedAd? = null

    override fun getFormat(): AdFormat = AdFormat.REWARDED

    override fun loadAd() {
        // Only the first loadAd creates the ad and attaches a RewardedAdListener tied to this
        // instance; later calls only reload.
        if (ad == null) {
            ad = LevelPlayRewardedAd(unitId)
            ad!!.setListener(createListener())
        }
        ad!!.loadAd()
    }

    override fun show(placement: String) {
        ActivityUtils.activityHolder.withActivity { activity ->
            if (ad == null || ad?.isAdReady() == false) { return@withActivity }
            ad?.showAd(activity, placement)
        }
    }

    override fun release() {

    }

    fun createListener(): RewardedAdListener {
        return RewardedAdListener(this)
    }
}
