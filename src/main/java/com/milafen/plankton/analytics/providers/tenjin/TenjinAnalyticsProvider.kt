/*
 * Injectable class combining TenjinAnalytics with PreferencesHelper; it declares no members.
 */
package com.milafen.plankton.analytics.providers.tenjin

import com.milafen.plankton.internal.helper.PreferencesHelper
import javax.inject.Inject

class TenjinAnalyticsProvider @Inject constructor(
    private val tenjinAnalytics: TenjinAnalytics,
    private val preferencesHelper: PreferencesHelper,
)
