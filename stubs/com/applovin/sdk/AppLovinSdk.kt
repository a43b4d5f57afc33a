// Stand-in for the AppLovin MAX SDK: only the members this library calls.
package com.applovin.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

class AppLovinSdk private constructor() {
    val settings = AppLovinSdkSettings()
    var isInitialized = false
        private set

    fun initialize(config: AppLovinSdkInitializationConfiguration, listener: SdkInitializationListener) {
        Handler(Looper.getMainLooper()).post {
            isInitialized = config.sdkKey.isNotEmpty()
            listener.onSdkInitialized(AppLovinSdkConfiguration())
        }
    }

    /**
     * Only writes a log line, whereas the SDK opens its mediation debugger screen.
     */
    fun showMediationDebugger() {
        Log.i("AppLovinSdk", "Mediation debugger shown")
    }

    interface SdkInitializationListener {
        fun onSdkInitialized(configuration: AppLovinSdkConfiguration)
    }

    companion object {
        private val instance = AppLovinSdk()

        @JvmStatic
        fun getInstance(context: Context?): AppLovinSdk = instance
    }
}

class AppLovinSdkSettings {
    var verboseLogging = false
        private set

    fun setVerboseLogging(enabled: Boolean) {
        verboseLogging = enabled
    }
}

class AppLovinSdkConfiguration

class AppLovinSdkInitializationConfiguration private constructor(val sdkKey: String, val mediationProvider: String?) {
    class Builder(private val sdkKey: String, context: Context) {
        private var mediationProvider: String? = null

        fun setMediationProvider(provider: String) = apply { mediationProvider = provider }

        fun build() = AppLovinSdkInitializationConfiguration(sdkKey, mediationProvider)
    }

    companion object {
        @JvmStatic
        fun builder(sdkKey: String, context: Context) = Builder(sdkKey, context)
    }
}
