/*
 * Opens the app-private SharedPreferences file named PREFERENCES_NAME; changing the name switches
 * to a different, empty file.
 */
package com.milafen.plankton.internal.module

import android.content.Context
import android.content.SharedPreferences

object AppModule_ProvideSharedPreferencesFactory {
    const val PREFERENCES_NAME = "plankton"

    @JvmStatic
    fun provideSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
}
