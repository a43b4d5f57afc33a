/*
 * Reads the device's advertising id through AdvertisingIdClient each time adId is accessed,
 * logging under TAG and returning null when any exception is thrown.
 */
package com.milafen.plankton.internal.helper

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class DeviceInfoHelper @Inject constructor(
    @ApplicationContext private val context: Context,
    private val preferencesHelper: PreferencesHelper,
) {
    /**
     * The advertising id, or null when it cannot be read.
     */
    val adId: String?
        get() = try {
            // Nothing is cached, so every access of adId makes a fresh call.
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        } catch (e: Exception) {
            Logger.e(TAG, "Failed to read the advertising id: ${e.message}")
            null
        }

    companion object {
        const val TAG = "DeviceInfoHelper"
    }
}
