// Stand-in for the LevelPlay mediation SDK's init API: only the members this library calls.
package com.unity3d.mediation

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.impressionData.ImpressionData
import org.json.JSONObject
import java.util.Locale

object LevelPlay {
    internal var initialized = false

    fun init(context: Context, request: LevelPlayInitRequest, listener: LevelPlayInitListener) {
        onMain {
            // Only a blank app key fails here; the real SDK fetches its configuration over the
            // network and can fail for other reasons.
            if (request.appKey.isBlank()) {
                listener.onInitFailed(LevelPlayInitError(508, "Missing app key"))
            } else {
                initialized = true
                listener.onInitSuccess(LevelPlayConfiguration(isAdQualityEnabled = false))
            }
        }
    }
}

class LevelPlayInitRequest private constructor(val appKey: String) {
    class Builder(private val appKey: String) {
        fun build() = LevelPlayInitRequest(appKey)
    }
}

class LevelPlayConfiguration(val isAdQualityEnabled: Boolean)

class LevelPlayInitError(val errorCode: Int, val errorMessage: String)

interface LevelPlayInitListener {
    fun onInitFailed(error: LevelPlayInitError)
    fun onInitSuccess(configuration: LevelPlayConfiguration)
}

class LevelPlayAdInfo(val adUnitId: String, val adFormat: String)

class LevelPlayAdError(val adUnitId: String, val errorCode: Int, val errorMessage: String)

internal fun onMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

/** An ad went on screen: every impression listener hears of it, with a revenue figure in USD. */
internal fun reportImpression(adInfo: LevelPlayAdInfo, placement: String, revenue: Double) {
    IronSource.reportImpression(
        ImpressionData(
            JSONObject()
                .put("mediationAdUnitId", adInfo.adUnitId)
                .put("adFormat", adInfo.adFormat)
                .put("country", Locale.getDefault().country)
                .put("precision", "ESTIMATED")
                .put("adNetwork", "ironsource")
                .put("revenue", revenue)
                .put("placement", placement),
        ),
    )
}

/** What interstitial and rewarded ads share: one load, one show per load. */
abstract class LevelPlayFullscreenAd internal constructor(adUnitId: String, format: String) {
    internal val adInfo = LevelPlayAdInfo(adUnitId, format)
    private var ready = false

    fun isAdReady(): Boolean = ready

    fun loadAd() {
        onMain {
            // Every load succeeds once init has, with no network request, unlike the real SDK,
            // where a load can find no fill.
            if (LevelPlay.initialized) {
                ready = true
                onLoaded(adInfo)
            } else {
                onLoadFailed(LevelPlayAdError(adInfo.adUnitId, 509, "LevelPlay is not initialized"))
            }
        }
    }

    fun showAd(activity: android.app.Activity, placement: String) {
        if (!ready) {
            onMain { onDisplayFailed(LevelPlayAdError(adInfo.adUnitId, 510, "No ad to show"), adInfo) }
            return
        }
        ready = false
        onMain {
            // Display, impression, reward and close all come in one task with nothing on screen;
            // the real SDK closes on user action.
            onDisplayed(adInfo)
            reportImpression(adInfo, placement, revenue)
            onShown(placement)
            onClosed(adInfo)
        }
    }

    internal abstract val revenue: Double
    internal abstract fun onLoaded(info: LevelPlayAdInfo)
    internal abstract fun onLoadFailed(error: LevelPlayAdError)
    internal abstract fun onDisplayed(info: LevelPlayAdInfo)
    internal abstract fun onDisplayFailed(error: LevelPlayAdError, info: LevelPlayAdInfo)
    internal open fun onShown(placement: String) {}
    internal abstract fun onClosed(info: LevelPlayAdInfo)
}
