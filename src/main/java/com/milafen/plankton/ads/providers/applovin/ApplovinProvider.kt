/*
 * Receives AppLovin MAX revenue events and fans each one out, in order, to the impression tracker,
 * Tenjin and the event logger. Each track method builds its own record from the same MaxAd, with
 * ad.format.label as the format text and the currency always given as "USD". The three track
 * methods are public, so a single sink can also be fed on its own.
 */
package com.milafen.plankton.ads.providers.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.milafen.plankton.ads.AdsManager
import com.milafen.plankton.ads.data.AdRevenueEvent
import com.milafen.plankton.analytics.providers.EventLoggerProvider
import com.milafen.plankton.analytics.providers.tenjin.TenjinAnalytics
import com.milafen.plankton.analytics.providers.tenjin.data.TenjinApplovinAdImpression
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton, so one instance is shared as the revenue listener of every AppLovin slot.
 */
@Singleton
class ApplovinProvider @Inject constructor(
    private val tenjinAnalytics: TenjinAnalytics,
    private val adsManager: AdsManager,
    private val eventLoggerProvider: EventLoggerProvider,
) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        trackAdRevenue(ad)
        trackTenjinImpression(ad)
        trackEventLoggerRevenue(ad)
    }

    fun trackAdRevenue(ad: MaxAd) {
        val parameters = mutableMapOf<String, Any?>(
            "ad_source" to ad.networkName,
            "ad_format" to ad.format.label,
            "currency" to "USD",
            "value" to ad.revenue,
            "precision" to ad.revenuePrecision,
        )
        // Values that are not Serializable, nulls included, are dropped inside AdsManager.track.
        adsManager.track(parameters)
    }

    /**
     * The event logger record is the only one that names the mediation.
     */
    fun trackEventLoggerRevenue(ad: MaxAd) {
        eventLoggerProvider.logRevenue(
            AdRevenueEvent(
                adUnitId = ad.adUnitId,
                adFormat = ad.format.label,
                adSource = ad.networkName,
                mediation = "AppLovin MAX",
                revenue = ad.revenue,
                revenueCurrency = "USD",
                revenuePrecision = ad.revenuePrecision,
            ),
        )
    }

    /**
     * The Tenjin record is the only one that carries the ad's placement.
     */
    fun trackTenjinImpression(ad: MaxAd) {
        tenjinAnalytics.eventAdImpressionAppLovin(
            TenjinApplovinAdImpression(
                adUnitId = ad.adUnitId,
                format = ad.format.label,
                networkName = ad.networkName,
                revenue = ad.revenue,
                revenuePrecision = ad.revenuePrecision,
                placement = ad.placement,
            ),
        )
    }
}
