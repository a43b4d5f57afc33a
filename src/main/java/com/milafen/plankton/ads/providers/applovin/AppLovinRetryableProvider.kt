/*
 * Keeps a per-slot flag, exposed through isAvailable, that says whether loads should still be
 * retried. updateRetryState clears the flag when a failure matches a listed error code or a
 * network keyword; any other failure sets it back to true. resetRetryState sets it to true again.
 */
package com.milafen.plankton.ads.providers.applovin

import com.milafen.plankton.ads.types.AdSlot
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

abstract class AppLovinRetryableProvider: AdSlot {
    private val shouldRetry = AtomicBoolean(true)

    fun updateRetryState(errorCode: Int, message: String) {
        shouldRetry.set(isRetryableError(errorCode, message))
    }

    fun isRetryableError(errorCode: Int, errorMessage: String): Boolean {
        val networkErrorKeywords = listOf("connect", "internet", "dns", "timed out", "timeout", "host")
        val nonRetryableErrors = listOf(-1000, -1009, -1001, -102, -103)

        // Example: code -1009 gives false at once; code 204 with message "Request Timed Out" also
        // gives false, because the lowercased message contains "timed out".
        return if (errorCode in nonRetryableErrors) {
            false
        } else {
            networkErrorKeywords.none { errorMessage.lowercase(Locale.ROOT).contains(it) }
        }
    }

    override fun isAvailable(): Boolean = shouldRetry.get()

    fun resetRetryState() = shouldRetry.set(true)
}
