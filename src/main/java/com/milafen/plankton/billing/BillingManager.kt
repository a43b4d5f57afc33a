/*
 * Injectable class that receives AnalyticsTracker, PreferencesHelper and DataManager and declares
 * no members of its own.
 */
package com.milafen.plankton.billing

import com.milafen.plankton.analytics.AnalyticsTracker
import com.milafen.plankton.internal.helper.PreferencesHelper
import com.milafen.plankton.internal.manager.DataManager
import javax.inject.Inject

class BillingManager @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val preferencesHelper: PreferencesHelper,
    private val dataManager: DataManager,
)
