/*
 * An injectable holder of the application context with no methods.
 */
package com.milafen.plankton.sharing

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SharingManager @Inject constructor(
    @ApplicationContext private val context: Context,
)
