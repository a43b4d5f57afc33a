/*
 * Injectable provider whose only operation writes ad revenue events to the log.
 */
package com.milafen.plankton.analytics.providers

import android.content.Context
import com.milafen.plankton.ads.data.AdRevenueEvent
import com.milafen.plankton.analytics.AnalyticsHelper
import com.milafen.plankton.analytics.providers.spy.SdkInitializer
import com.milafen.plankton.internal.helper.Logger
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class EventLoggerProvider @Inject constructor(
    @ApplicationContext private val context: Context,
    private val sdkInitializer: Lazy<SdkInitializer>,
    private val analyticsHelper: AnalyticsHelper,
) {
    fun logRevenue(event: AdRevenueEvent) {
        // Logs the event's string form under TAG; nothing is forwarded to any analytics backend.
        Logger.log(TAG, "Ad revenue: $event")
    }

    companion object {
        const val TAG = "EventLoggerProvider"
    }
}
