/*
 * Shows Tapsell banners in a FrameLayout container that this class owns. loadAd asks Tapsell for
 * an ad id, show creates or reveals the container, and present swaps the banner on screen. Two ids
 * are tracked: one loaded but not yet shown, and one currently in the container. Each loaded id is
 * shown at most once.
 */
package com.milafen.plankton.ads.providers.tapsellplus.banner

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.data.BannerSize
import com.milafen.plankton.ads.types.BannerAd
import ir.tapsell.mediation.AdStateListener
import ir.tapsell.mediation.RequestResultListener
import ir.tapsell.mediation.Tapsell
import util.ActivityUtils

/**
 * The banner lives in a container added to the activity at the first show; a loaded ad goes on
 * screen while the container is visible (at once, or at the next show), and hide only hides it.
 */
class TapsellPlusBanner(private val unitId: String, private val adaptive: Boolean) : BannerAd {
    override lateinit var listener: AdListener
    /**
     * Id that has loaded but is not yet on screen; present consumes it.
     */
    private var adId: String? = null
    /**
     * Id currently in the container; it is destroyed before another takes its place and on
     * release.
     */
    private var shownId: String? = null
    private var container: FrameLayout? = null
    private var position = BannerSize.BOTTOM

    override fun getFormat(): AdFormat = AdFormat.BANNER

    override fun loadAd() {
        Tapsell.requestBannerAd(unitId, object : RequestResultListener {
            override fun onSuccess(adId: String) {
                this@TapsellPlusBanner.adId = adId
                listener.onAdLoaded()
                // Example: ad A is on screen and a reload yields B while the container is visible,
                // so present destroys A and shows B. If the container is hidden, B waits for the
                // next show.
                container?.takeIf { it.visibility == View.VISIBLE }?.let { present(it) }
            }

            override fun onFailure(code: Int, message: String) = listener.onAdLoadFailed(code, message)
        })
    }

    override fun show(placement: String) {
        ActivityUtils.activityHolder.withActivity { activity ->
            val box = container ?: FrameLayout(activity).also {
                activity.addContentView(it, layoutParams())
                container = it
            }
            box.visibility = View.VISIBLE
            present(box)
        }
    }

    private fun present(box: FrameLayout) {
        // With no pending id nothing changes, so a second show keeps the banner already in place.
        val id = adId ?: return
        adId = null
        shownId?.let { Tapsell.destroyBannerAd(it, box) }
        shownId = id
        Tapsell.showBannerAd(id, box, object : AdStateListener {
            override fun onAdImpression() = listener.onAdDisplayed()
            override fun onAdFailed(message: String) = listener.onAdDisplayFailed(message)
        })
    }

    override fun hide() {
        ActivityUtils.activityHolder.withActivity { container?.visibility = View.GONE }
    }

    override fun setPosition(position: BannerSize) {
        this.position = position
        ActivityUtils.activityHolder.withActivity { container?.layoutParams = layoutParams() }
    }

    override fun release() {
        ActivityUtils.activityHolder.withActivity {
            container?.let { box ->
                shownId?.let { Tapsell.destroyBannerAd(it, box) }
                (box.parent as? ViewGroup)?.removeView(box)
            }
            container = null
            shownId = null
            adId = null
        }
    }

    private fun layoutParams() = FrameLayout.LayoutParams(
        if (adaptive) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER_HORIZONTAL or if (position == BannerSize.TOP) Gravity.TOP else Gravity.BOTTOM,
    )
}
