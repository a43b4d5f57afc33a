/*
 * Holds lazy handles to five provider objects and keeps only those that implement Analytics.
 * initialize starts the providers whose isAvailable is true. logEvent sends only to providers
 * already marked initialized, so providers still starting are skipped.
 */
package com.milafen.plankton.analytics

import com.milafen.plankton.analytics.providers.AppAnalyticsProvider
import com.milafen.plankton.analytics.providers.CoreAnalyticsProvider
import com.milafen.plankton.analytics.providers.EventLoggerProvider
import com.milafen.plankton.analytics.providers.FirebaseAnalyticsProvider
import com.milafen.plankton.analytics.providers.tenjin.TenjinAnalytics
import com.milafen.plankton.internal.callback.DoneCallback
import com.milafen.plankton.internal.data.DataRequest
import com.milafen.plankton.internal.helper.Logger
import dagger.Lazy
import java.io.Serializable
import javax.inject.Inject

/**
 * Starts the analytics providers and sends them events.
 */
class AnalyticsTracker @Inject constructor(
    private val firebaseAnalyticsProvider: Lazy<FirebaseAnalyticsProvider>,
    private val analyticsHelper: AnalyticsHelper,
    private val coreAnalyticsProvider: Lazy<CoreAnalyticsProvider>,
    private val tenjinAnalytics: Lazy<TenjinAnalytics>,
    private val eventLoggerProvider: Lazy<EventLoggerProvider>,
    private val appAnalyticsProvider: Lazy<AppAnalyticsProvider>,
) {
    /**
     * Rebuilt on every access. Each Lazy is resolved with get(), so all five objects are created
     * on first use, and any that does not implement Analytics is dropped.
     */
    private val providers: List<Analytics>
        get() = listOf(firebaseAnalyticsProvider, coreAnalyticsProvider, tenjinAnalytics, eventLoggerProvider, appAnalyticsProvider)
            .map { it.get() }
            .filterIsInstance<Analytics>()

    fun initialize(request: DataRequest?, doneCallback: DoneCallback) {
        providers.filter { it.isAvailable() }.forEach {
            Logger.log(TAG, "Initializing ${it.name}...")
            // The same doneCallback is handed to every available provider.
            it.initialize(request, doneCallback)
        }
    }

    fun logEvent(eventName: String, params: Map<String, Serializable>) {
        // Providers not yet initialized are skipped; the event is not queued for them.
        providers.filter { it.initialized }.forEach { it.logEvent(eventName, params) }
    }

    companion object {
        const val TAG = "AnalyticsTracker"
    }
}
