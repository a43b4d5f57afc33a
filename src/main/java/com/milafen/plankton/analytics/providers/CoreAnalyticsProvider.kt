/*
 * Injectable class that receives the application Context, DataManager and AnalyticsHelper; it
 * declares no members of its own.
 */
package com.milafen.plankton.analytics.providers

import android.content.Context
import com.milafen.plankton.analytics.AnalyticsHelper
import com.milafen.plankton.internal.manager.DataManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class CoreAnalyticsProvider @Inject constructor(
    @ApplicationContext private val context: Context,
    private val dataManager: DataManager,
    private val analyticsHelper: AnalyticsHelper,
)
