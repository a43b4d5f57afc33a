/*
 * Rewarded interstitial slot manager: the base cycle plus a reward notice to Unity, tagged with
 * the slot's format, each time the slot reports a reward.
 */
package com.milafen.plankton.ads.cyclemanagers

import com.milafen.plankton.ads.AdsManager
import com.milafen.plankton.internal.unity.UnityBridge
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RewardedInterstitialCycleManager @Inject constructor(adsManager: AdsManager) : CycleManager(adsManager) {
    override fun onUserRewarded() = UnityBridge.Sender.notifyReward(slot.format)
}
