/*
 * Injectable class that depends only on AnalyticsHelper and has no members.
 */
package com.milafen.plankton.analytics.providers

import com.milafen.plankton.analytics.AnalyticsHelper
import javax.inject.Inject

class FirebaseAnalyticsProvider @Inject constructor(
    private val analyticsHelper: AnalyticsHelper,
)
