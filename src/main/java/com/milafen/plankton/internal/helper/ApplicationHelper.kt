/*
 * An injectable holder of the application context with no methods of its own.
 */
package com.milafen.plankton.internal.helper

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ApplicationHelper @Inject constructor(
    @ApplicationContext private val context: Context,
)
