// Stand-in for Google's User Messaging Platform (UMP): only the members this library calls.
package com.google.android.ump

import android.content.Context

class ConsentDebugSettings private constructor(
    internal val debugGeography: Int,
    internal val testDeviceHashedIds: List<String>
) {
    object DebugGeography {
        const val DEBUG_GEOGRAPHY_DISABLED = 0
        const val DEBUG_GEOGRAPHY_EEA = 1
        const val DEBUG_GEOGRAPHY_OTHER = 4
    }

    /** The stand-in knows no device hash, so the debug geography applies to this device. */
    class Builder(context: Context?) {
        private var debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED
        private val testDeviceHashedIds = mutableListOf<String>()

        fun addTestDeviceHashedId(hashedId: String): Builder = apply { testDeviceHashedIds += hashedId }

        fun setDebugGeography(geography: Int): Builder = apply { debugGeography = geography }

        fun build() = ConsentDebugSettings(debugGeography, testDeviceHashedIds.toList())
    }
}
