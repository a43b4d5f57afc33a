/*
 * Passes LevelPlay rewarded-ad callbacks on to the slot's current AdListener, looking the listener
 * up at each event rather than holding it.
 */
package com.milafen.plankton.ads.providers.levelplay.rewarded

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener

class RewardedAdListener(private val slot: LevelPlayRewarded) : LevelPlayRewardedAdListener {
    override fun onAdLoaded(adInfo: LevelPlayAdInfo) = slot.listener.onAdLoaded()

    override fun onAdLoadFailed(error: LevelPlayAdError) = slot.listener.onAdLoadFailed(error.errorCode, error.errorMessage)

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) = slot.listener.onAdDisplayed()

    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) =
        slot.listener.onAdDisplayFailed(error.errorMessage)

    /**
     * The LevelPlayReward and ad info are dropped; only the grant itself is reported.
     */
    override fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo) = slot.listener.onUserRewarded()

    /**
     * Closing maps to onAdHidden, as with the other providers.
     */
    override fun onAdClosed(adInfo: LevelPlayAdInfo) = slot.listener.onAdHidden()
}
