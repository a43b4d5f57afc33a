/*
 * Wraps an AppLovin MAX rewarded ad. The first loadAd builds one MaxRewardedAd for the unit id,
 * and later loads reuse it. Its callbacks arrive here and go on to the shared AdListener,
 * including the reward grant. Load outcomes update the retry state of the base class. After
 * release, the next loadAd builds a new instance.
 */
package com.milafen.plankton.ads.providers.applovin.rewarded

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.providers.applovin.AppLovinRetryableProvider
import com.milafen.plankton.ads.types.RewardedAd
import util.ActivityUtils

class AppLovinRewarded(
    private val adUnitId: String,
    private val revenueListener: MaxAdRevenueListener,
) : AppLovinRetryableProvider(), RewardedAd, MaxRewardedAdListener {
    /**
     * Read by every callback, so it has to be set before loadAd; an unset lateinit throws.
     */
    override lateinit var listener: AdListener
    private var ad: MaxRewardedAd? = null

    override fun getFormat(): AdFormat = AdFormat.REWARDED

    override fun loadAd() {
        if (ad == null) {
            ad = MaxRewardedAd(adUnitId).also {
                it.setListener(this)
                it.setRevenueListener(revenueListener)
            }
        }
        ad!!.loadAd()
    }

    override fun show(placement: String) {
        ActivityUtils.activityHolder.withActivity { activity ->
            ad?.showAd(activity, placement)
        }
    }

    /**
     * Destroying and nulling the ad makes the next loadAd build a new one; until then show does
     * nothing.
     */
    override fun release() {
        ad?.destroy()
        ad = null
    }

    override fun onAdLoaded(ad: MaxAd) {
        resetRetryState()
        listener.onAdLoaded()
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        updateRetryState(error.code, error.message)
        listener.onAdLoadFailed(error.code, error.message)
    }

    override fun onAdDisplayed(ad: MaxAd) = listener.onAdDisplayed()

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = listener.onAdDisplayFailed(error.message)

    override fun onAdHidden(ad: MaxAd) = listener.onAdHidden()

    /**
     * The MaxReward details are dropped; only the fact of the reward is passed on.
     */
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) = listener.onUserRewarded()
}
