/*
 * Turns ad-impression parameter maps into one analytics event: track keeps only the Serializable
 * values and logs them under a fixed event name through the analytics tracker.
 */
package com.milafen.plankton.ads

import com.milafen.plankton.analytics.AnalyticsSettings
import com.milafen.plankton.analytics.AnalyticsTracker
import com.milafen.plankton.internal.manager.DataManager
import java.io.Serializable
import javax.inject.Inject

class AdsManager @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val dataManager: DataManager,
    private val analyticsSettings: AnalyticsSettings,
) {
    /**
     * Hands the ad-impression parameters to the analytics sinks; null values are left out.
     */
    fun track(parameters: Map<String, Any?>) {
        // A null is not Serializable, so filterValues drops nulls along with any other
        // non-Serializable value, and the cast in mapValues cannot fail; a null precision leaves
        // the map while a Double value stays.
        val params = parameters.filterValues { it is Serializable }.mapValues { it.value as Serializable }
        analyticsTracker.logEvent(AD_IMPRESSION_EVENT, params)
    }

    companion object {
        const val AD_IMPRESSION_EVENT = "ad_impression"
    }
}
