// Stand-in for the TapsellPlus mediation SDK: only the members this library calls.
package ir.tapsell.mediation

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.util.UUID

/** Starts by itself; ads are requested by zone id, and each returned ad id shows once. */
object Tapsell {
    private var initialized = false
    private val ads = mutableMapOf<String, String>()
    private val bannerViews = mutableMapOf<String, View>()

    fun setInitializationListener(listener: TapsellInitializationListener) {
        onMain {
            initialized = true
            listener.onInitializationComplete()
        }
    }

    fun requestBannerAd(zoneId: String, listener: RequestResultListener) = request(zoneId, "banner", listener)

    fun requestInterstitialAd(zoneId: String, listener: RequestResultListener) = request(zoneId, "interstitial", listener)

    fun requestRewardedAd(zoneId: String, listener: RequestResultListener) = request(zoneId, "rewarded", listener)

    fun showBannerAd(adId: String, container: ViewGroup, listener: AdStateListener) {
        if (ads.remove(adId) != "banner") return onMain { listener.onAdFailed("No banner ad with id $adId") }
        // A blank view is added, where the real SDK puts the banner ad in the container.
        val view = View(container.context)
        bannerViews[adId] = view
        container.addView(view)
        onMain { listener.onAdImpression() }
    }

    fun destroyBannerAd(adId: String, container: ViewGroup) {
        bannerViews.remove(adId)?.let { container.removeView(it) }
    }

    fun showInterstitialAd(adId: String, activity: Activity, listener: AdStateListener) = showFullscreen(adId, "interstitial", listener)

    fun showRewardedAd(adId: String, activity: Activity, listener: AdStateListener) = showFullscreen(adId, "rewarded", listener)

    private fun request(zoneId: String, type: String, listener: RequestResultListener) {
        onMain {
            when {
                !initialized -> listener.onFailure(1, "Tapsell is not initialized")
                zoneId.isBlank() -> listener.onFailure(2, "Invalid zone id")
                else -> UUID.randomUUID().toString().let { ads[it] = type; listener.onSuccess(it) }
            }
        }
    }

    private fun showFullscreen(adId: String, type: String, listener: AdStateListener) {
        if (ads.remove(adId) != type) return onMain { listener.onAdFailed("No $type ad with id $adId") }
        // Nothing is shown: impression, reward and close come at once, where the real SDK shows
        // the ad and closes it on user action.
        onMain {
            listener.onAdImpression()
            if (type == "rewarded") listener.onRewarded()
            listener.onAdClosed()
        }
    }

    private fun onMain(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}

interface TapsellInitializationListener {
    fun onInitializationComplete()
}

interface RequestResultListener {
    fun onSuccess(adId: String)
    fun onFailure(code: Int, message: String)
}

interface AdStateListener {
    fun onAdImpression()
    fun onAdFailed(message: String)
    fun onAdClosed() {}
    fun onRewarded() {}
}
