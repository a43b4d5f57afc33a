// Stand-in for the Google Mobile Ads SDK: only the members this library calls.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.OnUserEarnedRewardListener

class RewardedAd private constructor(adUnitId: String) : FullScreenAd(adUnitId, VALUE_MICROS) {
    /**
     * The reward is always 1 "reward"; the real SDK takes its amount and type from the ad unit.
     */
    fun show(activity: Activity, rewardListener: OnUserEarnedRewardListener) =
        present(activity) { rewardListener.onUserEarnedReward(RewardItem(1, "reward")) }

    companion object {
        private const val VALUE_MICROS = 15_000L

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) =
            FullScreenAd.load(adUnitId, callback) { RewardedAd(adUnitId) }
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()

class RewardItem(val amount: Int, val type: String)
