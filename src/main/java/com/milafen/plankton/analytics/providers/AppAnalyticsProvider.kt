/*
 * Injectable class holding the application Context and declaring nothing else.
 */
package com.milafen.plankton.analytics.providers

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AppAnalyticsProvider @Inject constructor(
    @ApplicationContext private val context: Context,
)
