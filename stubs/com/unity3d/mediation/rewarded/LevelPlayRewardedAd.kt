// Stand-in for the LevelPlay mediation SDK's rewarded ad: only the members this library calls.
package com.unity3d.mediation.rewarded

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayFullscreenAd

class LevelPlayRewardedAd(adUnitId: String) : LevelPlayFullscreenAd(adUnitId, "rewarded") {
    private var listener: LevelPlayRewardedAdListener? = null

    fun setListener(listener: LevelPlayRewardedAdListener) {
        this.listener = listener
    }

    override val revenue = 0.01
    override fun onLoaded(info: LevelPlayAdInfo) { listener?.onAdLoaded(info) }
    override fun onLoadFailed(error: LevelPlayAdError) { listener?.onAdLoadFailed(error) }
    override fun onDisplayed(info: LevelPlayAdInfo) { listener?.onAdDisplayed(info) }
    override fun onDisplayFailed(error: LevelPlayAdError, info: LevelPlayAdInfo) { listener?.onAdDisplayFailed(error, info) }
    /**
     * The reward is always 1, named after the placement; the real SDK takes name and amount from
     * the placement's settings.
     */
    override fun onShown(placement: String) { listener?.onAdRewarded(LevelPlayReward(placement, 1), adInfo) }
    override fun onClosed(info: LevelPlayAdInfo) { listener?.onAdClosed(info) }
}

class LevelPlayReward(val name: String, val amount: Int)

interface LevelPlayRewardedAdListener {
    fun onAdLoaded(adInfo: LevelPlayAdInfo)
    fun onAdLoadFailed(error: LevelPlayAdError)
    fun onAdDisplayed(adInfo: LevelPlayAdInfo)
    fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo)
    fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo)
    fun onAdClosed(adInfo: LevelPlayAdInfo)
}
