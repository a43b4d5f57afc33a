/*
 * Sends each LevelPlay impression to four revenue sinks: the ads manager, Tenjin, the event logger
 * provider and the Unity bridge. Each track method maps ImpressionData fields into the shape its
 * sink takes, and the currency is fixed as USD. LevelPlayMediationProvider registers this listener
 * with IronSource before starting LevelPlay. The track methods are public, so a single sink can
 * also be fed directly.
 */
package com.milafen.plankton.ads.providers.levelplay

import com.milafen.plankton.ads.AdsManager
import com.milafen.plankton.ads.data.AdRevenueEvent
import com.milafen.plankton.ads.data.LevelPlayILRD
import com.milafen.plankton.analytics.providers.EventLoggerProvider
import com.milafen.plankton.analytics.providers.tenjin.TenjinAnalytics
import com.milafen.plankton.internal.unity.UnityBridge
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.mediationsdk.utils.IronSourceUtils
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LevelPlayImpressionListener @Inject constructor(
    private val analyticsHandler: AdsManager,
    private val appsFlyerAnalytics: EventLoggerProvider,
    private val tenjinAnalytics: TenjinAnalytics,
) : ImpressionDataListener {
    /**
     * The calls run in this order, so if one throws, the sinks after it get nothing for that
     * impression.
     */
    override fun onImpressionSuccess(data: ImpressionData) {
        trackAdRevenue(data)
        trackTenjinImpression(data)
        trackAppsFlyerRevenue(data)
        trackUnityImpression(data)
    }

    fun trackAdRevenue(impressionData: ImpressionData) {
        // Values may be null, since the map is typed Any? and takes the SDK fields as they come.
        val parameters = mutableMapOf<String, Any?>(
            "ad_source" to impressionData.adNetwork,
            "ad_format" to impressionData.adFormat,
            "currency" to "USD",
            "value" to impressionData.revenue,
            "precision" to impressionData.precision,
        )
        analyticsHandler.track(parameters)
    }

    fun trackAppsFlyerRevenue(impressionData: ImpressionData) {
        // The mediation name is fixed to "Unity LevelPlay", and the ad unit comes from
        // mediationAdUnitId.
        appsFlyerAnalytics.logRevenue(
            AdRevenueEvent(
                adUnitId = impressionData.mediationAdUnitId,
                adFormat = impressionData.adFormat,
                adSource = impressionData.adNetwork,
                mediation = "Unity LevelPlay",
                revenue = impressionData.revenue,
                revenueCurrency = "USD",
                revenuePrecision = impressionData.precision,
            ),
        )
    }

    fun trackTenjinImpression(impressionData: ImpressionData) {
        // Tenjin gets the raw allData object rather than individual fields.
        tenjinAnalytics.eventAdImpressionIronSource(impressionData.allData)
    }

    fun trackUnityImpression(impressionData: ImpressionData) {
        // allData is flattened with toString, creativeId is always an empty string, and the SDK
        // version is read at the time of each impression.
        val data =
            LevelPlayILRD(
                adUnitId = impressionData.mediationAdUnitId,
                adType = impressionData.adFormat,
                country = impressionData.country,
                precision = impressionData.precision,
                networkName = impressionData.adNetwork,
                revenue = impressionData.revenue,
                placement = impressionData.placement,
                creativeId = "",
                allData = impressionData.allData.toString(),
                sdkVersion = IronSourceUtils.getSDKVersion(),
            )
        UnityBridge.sendImpression(data)
    }
}
