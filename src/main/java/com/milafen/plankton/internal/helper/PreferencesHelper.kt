/*
 * An injectable holder of a SharedPreferences instance with no methods of its own.
 */
package com.milafen.plankton.internal.helper

import android.content.SharedPreferences
import javax.inject.Inject

class PreferencesHelper @Inject constructor(
    private val sharedPreferences: SharedPreferences,
)
