// Stand-in for the LevelPlay mediation SDK's banner view: only the members this library calls.
package com.unity3d.mediation.banner

import android.content.Context
import android.widget.FrameLayout
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.onMain
import com.unity3d.mediation.reportImpression

/** A loaded banner is displayed (and pays) once it is visible. */
class LevelPlayBannerAdView(context: Context, adUnitId: String) : FrameLayout(context) {
    private val adInfo = LevelPlayAdInfo(adUnitId, "banner")
    private var listener: LevelPlayBannerAdViewListener? = null
    private var placement = ""
    private var loaded = false
    private var displayed = false

    fun setBannerListener(listener: LevelPlayBannerAdViewListener) {
        this.listener = listener
    }

    fun setPlacementName(placement: String) {
        this.placement = placement
    }

    fun loadAd() {
        onMain {
            if (!LevelPlay.initialized) {
                listener?.onAdLoadFailed(LevelPlayAdError(adInfo.adUnitId, 509, "LevelPlay is not initialized"))
                return@onMain
            }
            // Nothing is added to the view, where the real banner puts an ad inside it.
            loaded = true
            displayed = false
            listener?.onAdLoaded(adInfo)
            displayIfVisible()
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        displayIfVisible()
    }

    fun destroy() {
        loaded = false
        listener = null
    }

    private fun displayIfVisible() {
        if (!loaded || displayed || visibility != VISIBLE) return
        displayed = true
        onMain {
            listener?.onAdDisplayed(adInfo)
            // Revenue is fixed at 0.0005 per display; the real SDK reports the network's own
            // figure.
            reportImpression(adInfo, placement, 0.0005)
        }
    }
}

interface LevelPlayBannerAdViewListener {
    fun onAdLoaded(adInfo: LevelPlayAdInfo)
    fun onAdLoadFailed(error: LevelPlayAdError)
    fun onAdDisplayed(adInfo: LevelPlayAdInfo)
}
