// Stand-in for the Google Mobile Ads SDK's advertising id client: only the members this library calls.
package com.google.android.gms.ads.identifier

import android.content.Context
import java.util.UUID

/** The device's advertising id: a random UUID made once and kept in the app's shared preferences. */
class AdvertisingIdClient private constructor() {
    class Info(val id: String?)

    companion object {
        private const val PREFERENCES = "com.google.android.gms.ads.identifier"
        private const val KEY_ID = "advertising_id"

        @JvmStatic
        @Synchronized
        fun getAdvertisingIdInfo(context: Context): Info {
            // There is no main-thread check, unlike the real client, which throws on the main
            // thread.
            val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            val id = preferences.getString(KEY_ID, null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_ID, it).apply() }
            return Info(id)
        }
    }
}
