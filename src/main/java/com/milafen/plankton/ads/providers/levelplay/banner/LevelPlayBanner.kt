/*
 * Adapts a LevelPlay banner view to the BannerAd contract. loadAd creates the view once and
 * reloads it on every call. show, hide and setPosition change that single view's visibility and
 * layout, and release tears it down so a later load starts over. Only load, load failure and
 * display are passed on to the shared AdListener.
 */
package com.milafen.plankton.ads.providers.levelplay.banner

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.data.BannerSize
import com.milafen.plankton.ads.providers.levelplay.LevelPlayAdBase
import com.milafen.plankton.ads.types.BannerAd
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
import util.ActivityUtils

/**
 * The banner view is added, hidden, to the activity current at the first load; show and hide only
 * toggle its visibility.
 */
class LevelPlayBanner(private val unitId: String, private val adaptive: Boolean) : LevelPlayAdBase(), BannerAd {
    override lateinit var listener: AdListener
    private var view: LevelPlayBannerAdView? = null
    /**
     * Kept even before a view exists, so a position set early is used when the view is created.
     */
    private var position = BannerSize.BOTTOM

    override fun getFormat(): AdFormat = AdFormat.BANNER

    override fun loadAd() {
        ActivityUtils.activityHolder.withActivity { activity ->
            val banner = view ?: LevelPlayBannerAdView(activity, unitId).also {
                // The listener is attached before the first loadAd so that no callback is missed.
                it.setBannerListener(createListener())
                it.visibility = View.GONE
                activity.addContentView(it, layoutParams())
                view = it
            }
            banner.loadAd()
        }
    }

    override fun show(placement: String) {
        ActivityUtils.activityHolder.withActivity {
            view?.setPlacementName(placement)
            view?.visibility = View.VISIBLE
        }
    }

    override fun hide() {
        ActivityUtils.activityHolder.withActivity { view?.visibility = View.GONE }
    }

    override fun setPosition(position: BannerSize) {
        // Stored first so that layoutParams() below picks up the new value.
        this.position = position
        ActivityUtils.activityHolder.withActivity { view?.layoutParams = layoutParams() }
    }

    override fun release() {
        ActivityUtils.activityHolder.withActivity {
            // The view is destroyed, detached from whatever parent holds it and nulled, so the
            // next loadAd creates a fresh one in the current activity.
            view?.destroy()
            (view?.parent as? ViewGroup)?.removeView(view)
            view = null
        }
    }

    /**
     * Adaptive banners span the width and others wrap their content. TOP gives CENTER_HORIZONTAL
     * or TOP gravity, and any other position, BOTTOM included, gives bottom gravity.
     */
    private fun layoutParams() = FrameLayout.LayoutParams(
        if (adaptive) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER_HORIZONTAL or if (position == BannerSize.TOP) Gravity.TOP else Gravity.BOTTOM,
    )

    private fun createListener() = object : LevelPlayBannerAdViewListener {
        override fun onAdLoaded(adInfo: LevelPlayAdInfo) = listener.onAdLoaded()

        override fun onAdLoadFailed(error: LevelPlayAdError) = listener.onAdLoadFailed(error.errorCode, error.errorMessage)

        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) = listener.onAdDisplayed()
    }
}
