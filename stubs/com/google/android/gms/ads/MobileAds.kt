// Stand-in for the Google Mobile Ads SDK: only the members this library calls.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.initialization.InitializationStatus

object MobileAds {
    private const val VERSION = "23.0.0"

    internal val mainHandler = Handler(Looper.getMainLooper())

    private var requestConfiguration = RequestConfiguration.Builder().build()

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {
        requestConfiguration = configuration
    }

    @JvmStatic
    fun getRequestConfiguration(): RequestConfiguration = requestConfiguration

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        // Completes at once with an empty status, where the real SDK first starts its mediation
        // adapters and reports each one's state.
        mainHandler.post { listener.onInitializationComplete(InitializationStatus()) }
    }

    /** The Ad Inspector stand-in has nothing to show: it reports itself closed without error. */
    @JvmStatic
    fun openAdInspector(context: Context, listener: OnAdInspectorClosedListener) {
        mainHandler.post { listener.onAdInspectorClosed(null) }
    }

    @JvmStatic
    fun getVersion(): String = VERSION
}

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}

fun interface OnAdInspectorClosedListener {
    fun onAdInspectorClosed(error: AdInspectorError?)
}

class AdInspectorError(code: Int, message: String) : AdError(code, message)
