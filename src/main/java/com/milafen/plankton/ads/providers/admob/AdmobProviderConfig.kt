/*
 * Spreads AdMob paid events over the revenue sinks and supplies the full-screen callback that the
 * AdMob slots share. onPaidEvent builds one record per sink from the same AdValue. The impression
 * tracker and the event logger get the revenue as a currency amount with a named precision, while
 * Tenjin and the Unity bridge get the raw micros and the integer precision type. The interstitial,
 * rewarded and rewarded interstitial slots all use the callback factory, so their show and close
 * events reach the cycle manager the same way.
 */
package com.milafen.plankton.ads.providers.admob

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.ResponseInfo
import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.AdsManager
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.data.AdMobILRD
import com.milafen.plankton.ads.data.AdRevenueEvent
import com.milafen.plankton.analytics.providers.EventLoggerProvider
import com.milafen.plankton.analytics.providers.tenjin.TenjinAnalytics
import com.milafen.plankton.analytics.providers.tenjin.data.TenjinAdmobAdImpression
import com.milafen.plankton.internal.unity.UnityBridge
import util.ActivityUtils
import javax.inject.Inject

/**
 * AdMob's revenue listener: each paid event of an AdMob slot goes to all four sinks in turn.
 */
class AdmobProviderConfig @Inject constructor(
    private val adsManager: AdsManager,
    private val eventLoggerProvider: EventLoggerProvider,
    private val tenjinAnalytics: TenjinAnalytics,
) {
    fun onPaidEvent(adUnitId: String, format: AdFormat, adValue: AdValue, responseInfo: ResponseInfo?) {
        val adType = ActivityUtils.formatAdType(format)
        // Without response info, the network name and response id are sent as empty text rather
        // than null.
        val networkName = responseInfo?.loadedAdapterResponseInfo?.adSourceName ?: ""
        val responseId = responseInfo?.responseId ?: ""
        // AdMob reports micros of the currency; the revenue sinks take the amount itself.
        val revenue = adValue.valueMicros / 1_000_000.0
        val precision = precisionName(adValue.precisionType)

        // This map gets the converted amount, so 1_250_000 micros becomes 1.25, and it passes
        // through AdsManager.track, which drops values that are not Serializable.
        adsManager.track(
            mutableMapOf<String, Any?>(
                "ad_source" to networkName,
                "ad_format" to adType,
                "currency" to adValue.currencyCode,
                "value" to revenue,
                "precision" to precision,
            )
        )
        // The event logger record also names the ad unit and the mediation, and carries the same
        // format text from ActivityUtils.formatAdType.
        eventLoggerProvider.logRevenue(
            AdRevenueEvent(
                adUnitId = adUnitId,
                adFormat = adType,
                adSource = networkName,
                mediation = "AdMob",
                revenue = revenue,
                revenueCurrency = adValue.currencyCode,
                revenuePrecision = precision,
            )
        )
        // Tenjin is given the micros and the integer precision type as AdMob reported them, not
        // the converted values above.
        tenjinAnalytics.eventAdImpressionAdmob(
            TenjinAdmobAdImpression(
                adUnitId = adUnitId,
                format = adType,
                currencyCode = adValue.currencyCode,
                precisionType = adValue.precisionType,
                valueMicros = adValue.valueMicros,
                networkName = networkName,
                responseId = responseId,
            )
        )
        // The Unity bridge record also carries micros, together with the AdMob SDK version read at
        // the time of the event.
        UnityBridge.sendImpression(
            AdMobILRD(
                adUnitId = adUnitId,
                adType = adType,
                currencyCode = adValue.currencyCode,
                precision = adValue.precisionType,
                networkName = networkName,
                revenue = adValue.valueMicros,
                responseId = responseId,
                sdkVersion = MobileAds.getVersion().toString(),
            )
        )
    }

    /**
     * Maps AdMob's precision constants to names; any value other than the three known ones becomes
     * "UNKNOWN".
     */
    private fun precisionName(precisionType: Int): String = when (precisionType) {
        AdValue.PrecisionType.ESTIMATED -> "ESTIMATED"
        AdValue.PrecisionType.PUBLISHER_PROVIDED -> "PUBLISHER_PROVIDED"
        AdValue.PrecisionType.PRECISE -> "PRECISE"
        else -> "UNKNOWN"
    }
}

/**
 * The full screen content callback the AdMob interstitial-type slots share: it forwards shown,
 * failed to show and closed to the slot's listener.
 */
internal fun fullScreenContentCallback(listener: () -> AdListener) = object : FullScreenContentCallback() {
    // The listener is fetched through the lambda when each event arrives rather than captured
    // once, so the slot's lateinit listener is read only then.
    override fun onAdShowedFullScreenContent() = listener().onAdDisplayed()

    override fun onAdFailedToShowFullScreenContent(adError: AdError) = listener().onAdDisplayFailed(adError.message)

    override fun onAdDismissedFullScreenContent() = listener().onAdHidden()
}
