/*
 * Injectable billing entry point, built from BillingConfig.
 */
package com.milafen.plankton.billing

import javax.inject.Inject

class BillingClient @Inject constructor(
    private val billingConfig: BillingConfig,
)
