/*
 * Wraps one AppLovin MaxAdView as the banner slot and acts as its MAX listener, forwarding events
 * to the cycle manager. loadAd builds the view once, wiring this object and the shared revenue
 * listener, and later loads reuse it. show and hide attach and detach the view on the current
 * activity, and setPosition takes effect only at the next show. Load results update the base
 * class's retry state before the cycle manager hears of them.
 */
package com.milafen.plankton.ads.providers.applovin.banner

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.data.BannerSize
import com.milafen.plankton.ads.providers.applovin.AppLovinRetryableProvider
import com.milafen.plankton.ads.types.BannerAd
import util.ActivityUtils

/**
 * The banner view is placed over the current activity's content at the top or bottom; an adaptive
 * banner takes the height of its content, a fixed one 50dp.
 */
class AppLovinBanner(
    private val adUnitId: String,
    private val revenueListener: MaxAdRevenueListener,
    private val adaptive: Boolean,
) : AppLovinRetryableProvider(), BannerAd, MaxAdListener {
    override lateinit var listener: AdListener
    private var view: MaxAdView? = null
    private var bannerPosition = BannerSize.BOTTOM

    override fun getFormat(): AdFormat = AdFormat.BANNER

    override fun loadAd() {
        // The view keeps its listeners across loads, so they are set only when it is built.
        if (view == null) {
            view = MaxAdView(adUnitId, ActivityUtils.context()).also {
                it.setListener(this)
                it.setRevenueListener(revenueListener)
            }
        }
        view!!.loadAd()
    }

    override fun show(placement: String) {
        ActivityUtils.activityHolder.withActivity { activity ->
            val view = view ?: return@withActivity
            view.placement = placement
            (view.parent as? ViewGroup)?.removeView(view)
            // At density 2.75 a fixed banner is 50 × 2.75 = 137.5, truncated to 137 pixels.
            val height = if (adaptive) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                (50 * activity.resources.displayMetrics.density).toInt()
            }
            val gravity = if (bannerPosition == BannerSize.TOP) Gravity.TOP else Gravity.BOTTOM
            activity.addContentView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, gravity))
        }
    }

    override fun hide() {
        ActivityUtils.activityHolder.withActivity {
            // The view is removed entirely, so the next show adds it again with fresh layout
            // params.
            view?.let { (it.parent as? ViewGroup)?.removeView(it) }
        }
    }

    override fun setPosition(position: BannerSize) {
        // The position is only stored; an attached banner moves at its next show.
        bannerPosition = position
    }

    override fun release() {
        // The view is detached and destroyed and the field cleared, so the next loadAd builds a
        // new one.
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }
        view?.destroy()
        view = null
    }

    override fun onAdLoaded(ad: MaxAd) {
        // On success the inherited retry state is reset before the cycle manager is told.
        resetRetryState()
        listener.onAdLoaded()
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // On failure the error code and message go into the inherited retry state before the cycle
        // manager sees them.
        updateRetryState(error.code, error.message)
        listener.onAdLoadFailed(error.code, error.message)
    }

    /**
     * MAX display and hide events pass straight through to the cycle manager.
     */
    override fun onAdDisplayed(ad: MaxAd) = listener.onAdDisplayed()

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = listener.onAdDisplayFailed(error.message)

    override fun onAdHidden(ad: MaxAd) = listener.onAdHidden()
}
