/*
 * Owns one AdMob AdView for the banner slot and the two flags that decide when it shows. loadAd
 * creates the view on first use and requests an ad into it, and the view's listener then sets
 * loaded and carries out a show that is still wanted. show and hide only bring the view into or
 * out of sight and report displayed or hidden to the cycle manager. setPosition reflows a view
 * that is attached, and release detaches and destroys the view so that the next loadAd builds a
 * new one.
 */
package com.milafen.plankton.ads.providers.admob.banner

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.data.BannerSize
import com.milafen.plankton.ads.providers.admob.AdmobProviderConfig
import com.milafen.plankton.ads.types.BannerAd
import util.ActivityUtils
import com.google.android.gms.ads.AdListener as AdMobAdListener

/**
 * One AdMob banner view, laid over the activity's content at the top or bottom. A show asked for
 * before the banner has loaded takes effect once it loads.
 */
class AdMobBannerProvider(
    private val adUnitId: String,
    private val admobProviderConfig: AdmobProviderConfig,
    private val isTestMode: Boolean,
) : BannerAd {
    override lateinit var listener: AdListener
    private var adView: AdView? = null
    private var position = BannerSize.BOTTOM
    /**
     * True from a successful load until the next loadAd or release; show does nothing while it is
     * false.
     */
    private var loaded = false
    /**
     * Set by show and cleared by hide, so a load that lands after a hide keeps the banner out of
     * sight.
     */
    private var wanted = false

    override fun getFormat(): AdFormat = AdFormat.BANNER

    override fun loadAd() {
        // Cleared first, so a show made while the new request runs only records the wish.
        loaded = false
        // The view is reused across loads; only release clears it.
        val view = adView ?: createView().also { adView = it }
        view.loadAd(AdRequest.Builder().build())
    }

    private fun createView() = AdView(ActivityUtils.context()).apply {
        // In test mode the banner asks for AdMob's published sample banner unit, which always serves test ads.
        adUnitId = if (isTestMode) TEST_AD_UNIT_ID else this@AdMobBannerProvider.adUnitId
        adSize = AdSize.BANNER
        adListener = object : AdMobAdListener() {
            override fun onAdLoaded() {
                loaded = true
                listener.onAdLoaded()
                // show ignores its placement, so the deferred call passes none.
                if (wanted) show("")
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // loaded stays false, and the failure goes to the cycle manager, which does the
                // retrying.
                listener.onAdLoadFailed(loadAdError.code, loadAdError.message)
            }
        }
        // Inside apply, adUnitId is the view's own, so in test mode paid events report the test
        // unit rather than the configured one, with the view's current response info.
        onPaidEventListener = OnPaidEventListener { value ->
            admobProviderConfig.onPaidEvent(adUnitId, getFormat(), value, responseInfo)
        }
    }

    override fun show(placement: String) {
        wanted = true
        // Before the first load finishes this only records the wish, and onAdLoaded shows the
        // banner later.
        if (!loaded) return
        ActivityUtils.activityHolder.withActivity { activity ->
            val view = adView ?: return@withActivity
            val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return@withActivity
            // The view is moved onto the current activity's content only when it hangs elsewhere
            // or nowhere, so repeated shows add it once.
            if (view.parent !== content) {
                (view.parent as? ViewGroup)?.removeView(view)
                content.addView(view, layoutParams())
            }
            view.visibility = View.VISIBLE
            // Displayed is reported on every show, including one that only makes an attached view
            // visible again.
            listener.onAdDisplayed()
        }
    }

    override fun hide() {
        wanted = false
        ActivityUtils.activityHolder.withActivity {
            // Hiding keeps the view attached and only collapses it, so the next show makes it
            // visible again without adding it anew.
            adView?.visibility = View.GONE
            listener.onAdHidden()
        }
    }

    override fun setPosition(position: BannerSize) {
        this.position = position
        ActivityUtils.activityHolder.withActivity {
            // A detached view gets fresh layout params when show attaches it, so only an attached
            // one is updated here.
            adView?.takeIf { it.parent != null }?.layoutParams = layoutParams()
        }
    }

    override fun release() {
        // The view is detached before it is destroyed, and loaded is cleared, so no show reaches
        // the released view.
        adView?.let { (it.parent as? ViewGroup)?.removeView(it); it.destroy() }
        adView = null
        loaded = false
    }

    /**
     * Wrap-content size, centered horizontally at the edge the position names; TOP gives
     * CENTER_HORIZONTAL or TOP.
     */
    private fun layoutParams() = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER_HORIZONTAL or if (position == BannerSize.TOP) Gravity.TOP else Gravity.BOTTOM,
    )

    private companion object {
        const val TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111"
    }
}
