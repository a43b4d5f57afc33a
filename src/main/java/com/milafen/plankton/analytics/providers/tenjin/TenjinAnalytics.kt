package com.milafen.plankton.analytics.providers.tenjin

import android.content.Context
import com.milafen.plankton.analytics.Analytics
import com.milafen.plankton.analytics.AnalyticsHelper
import com.milafen.plankton.analytics.providers.tenjin.data.TenjinAdmobAdImpression
import com.milafen.plankton.analytics.providers.tenjin.data.TenjinApplovinAdImpression
import com.milafen.plankton.analytics.providers.tenjin.data.TenjinPurchase
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.internal.aspect.AspectType
import com.milafen.plankton.internal.aspect.DebuggerAnnotation
import com.milafen.plankton.internal.callback.DoneCallback
import com.milafen.plankton.internal.data.DataRequest
import com.milafen.plankton.internal.helper.ImpressionConverter
import com.milafen.plankton.internal.helper.Logger
import com.tenjin.android.TenjinSDK
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.Serializable
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject

/**
 * A single instance keeps the initialized flag and SDK handle shared by every injection point.
 */
@Singleton
class TenjinAnalytics @Inject constructor(
    @ApplicationContext private val context: Context,
    private val analyticsHelper: AnalyticsHelper
) :
    Analytics {
    /**
     * Returns the name of the provider
     */
    override val name = "Tenjin"

    /**
     * Returns if the provider is initialized. Volatile, as InitTask sets it on the executor's thread.
     */
    @Volatile
    override var initialized = false
        private set

    /**
     * Read only after the initialized checks below, because reading an unassigned lateinit throws
     * instead of returning null.
     */
    private lateinit var instance: TenjinSDK

    /**
     * The fully qualified name must follow the TenjinSDK import if that class ever moves package.
     */
    override val requiredClasses =
        listOf("com.tenjin.android.TenjinSDK")

    /**
     * Track revenue made by a user
     *
     * @param eventName Name of the event
     * @param revenue Amount of revenue made
     * @param currency the currency
     */
    override fun trackRevenue(eventName: String, revenue: Double, currency: String) {
        // The revenue values are discarded here; only a log entry remains.
        Logger.log(TAG, "trackRevenue called. Tenjin doesn't support this method")
    }

    /**
     * Send an event to the analytics.
     * The specification of what event name and parameters to use is defined
     * by the provider's documentation.
     *
     * @param eventName The name of the event
     * @param params The parameters of the event if there is any
     */
    override fun logEvent(eventName: String, params: Map<String, Serializable>) {
        // The event and its parameters are discarded; only a log entry remains.
        Logger.log(TAG, "logEvent called. Tenjin doesn't support this method")
    }

    /**
     * Set some optional user property.
     * @param name the name of the property.
     * @param value the value of the property.
     */
    override  fun setUserProperty(name: String, value: String) {
        // Falls back to the default behaviour from Analytics.
        super.setUserProperty(name, value)
    }

    /**
     * Returns whether the provider is available.
     * This is used mostly in case the module dependencies are not included and we
     * need to make sure not to make any calls to the library
     */
    override fun isAvailable(): Boolean {
        // The check is keyed by name, so renaming the provider changes which entry analyticsHelper
        // looks up.
        return analyticsHelper.isAvailable(name)
    }

    /**
     * Initialize will initialize the SDK
     * @param request The parameters required for this operation
     */
    override fun initialize(request: DataRequest?, doneCallback: DoneCallback) {
        // Setup is handed to InitTask through PlanktonApplication's execute; this method does not
        // set initialized itself.
        val initTask = InitTask(request, this, doneCallback)
        PlanktonApplication.getInstance().execute(initTask)
    }

    /**
     * Report impression revenue data.
     * @param impressionData the impression data as a JSON object
     */
    @DebuggerAnnotation(type = AspectType.Tenjin)
    internal fun eventAdImpressionIronSource(impressionData: JSONObject) {
        if (!initialized) {
            Logger.log(TAG, "Tenjin needs to be initialized before calling reportPurchase")
            return
        }
        instance.eventAdImpressionIronSource(impressionData)
    }

    /**
     * Report an AdMob ad impression to the SDK
     * @param admobAdImpression impression data
     */
    @DebuggerAnnotation(type = AspectType.Tenjin)
    internal fun eventAdImpressionAdmob(admobAdImpression: TenjinAdmobAdImpression) {
        if (!initialized) {
            Logger.log(TAG, "Tenjin needs to be initialized before calling reportPurchase")
            return
        }
        // The AdMob data is converted into the form the SDK expects before it is passed on.
        instance.eventAdImpressionAdMob(ImpressionConverter.holder.convert(admobAdImpression))
    }

    /**
     * Report impression revenue data.
     * @param applovinAdImpression impression data
     */
    @DebuggerAnnotation(type = AspectType.Tenjin)
    internal fun eventAdImpressionAppLovin(applovinAdImpression: TenjinApplovinAdImpression) {
        if (!initialized) {
            Logger.log(TAG, "Tenjin needs to be initialized before calling reportPurchase")
            return
        }
        instance.eventAdImpressionAppLovin(ImpressionConverter.holder.convert(applovinAdImpression))
    }

    /**
     * Report an in-app-purchase to the SDK
     * @param tenjinPurchase The Purchase data
     */
    @DebuggerAnnotation(type = AspectType.Tenjin)
    internal fun reportPurchase(tenjinPurchase: TenjinPurchase) {
        // Calls made before initialization are dropped after a log entry, not queued, so earlier
        // purchases never reach the SDK.
        if (!initialized) {
            Logger.log(TAG, "Tenjin needs to be initialized before calling reportPurchase")
            return
        }
        // The arguments are passed by position, so this order must keep matching transaction's
        // parameter list.
        instance.transaction(tenjinPurchase.productId,
            tenjinPurchase.currency,
            tenjinPurchase.quantity,
            tenjinPurchase.unitPrice,
            tenjinPurchase.transactionId,
            tenjinPurchase.receipt)
    }

    /**
     * Starts the SDK with the request's API key off the main thread, then tells [doneCallback].
     */
    private class InitTask(
        private val request: DataRequest?,
        private val analytics: TenjinAnalytics,
        private val doneCallback: DoneCallback
    ) : Runnable {
        override fun run() {
            val apiKey = request?.apiKey
            if (apiKey.isNullOrBlank()) {
                Logger.error(TAG, "Tenjin API key is missing, Tenjin is not initialized")
                doneCallback.onDone(false)
                return
            }
            val sdk = TenjinSDK.getInstance(analytics.context, apiKey)
            sdk.connect()
            analytics.instance = sdk
            analytics.initialized = true
            doneCallback.onDone(true)
        }
    }

    companion object {
        private const val TAG = "TenjinTracker"
    }
}
