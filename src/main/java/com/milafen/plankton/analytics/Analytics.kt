/*
 * Defines the contract AnalyticsTracker relies on: isAvailable decides whether initialize is
 * called, and initialized decides which providers receive events.
 */
package com.milafen.plankton.analytics

import com.milafen.plankton.internal.callback.DoneCallback
import com.milafen.plankton.internal.data.DataRequest
import com.milafen.plankton.internal.helper.Logger
import java.io.Serializable

/**
 * An analytics provider the tracker can start and send events to.
 */
interface Analytics {
    val name: String
    val initialized: Boolean
    val requiredClasses: List<String>

    fun trackRevenue(eventName: String, revenue: Double, currency: String)

    fun logEvent(eventName: String, params: Map<String, Serializable>)

    /**
     * The default only logs that the call is unsupported; providers that can set user properties
     * override it.
     */
    fun setUserProperty(name: String, value: String) {
        Logger.log(this.name, "setUserProperty called. ${this.name} doesn't support this method")
    }

    fun isAvailable(): Boolean

    fun initialize(request: DataRequest?, doneCallback: DoneCallback)
}
