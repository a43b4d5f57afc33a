/*
 * Injectable class that takes BillingManager and TenjinAnalyticsProvider; it has no members.
 */
package com.milafen.plankton.billing

import com.milafen.plankton.analytics.providers.tenjin.TenjinAnalyticsProvider
import javax.inject.Inject

class BillingConfig @Inject constructor(
    private val billingManager: BillingManager,
    private val tenjinAnalyticsProvider: TenjinAnalyticsProvider,
)
