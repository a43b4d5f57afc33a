/*
 * Immutable record of one purchase as reported to Tenjin.
 */
package com.milafen.plankton.analytics.providers.tenjin.data

data class TenjinPurchase(
    val productId: String,
    val currency: String,
    val quantity: Int,
    val unitPrice: Double,
    val transactionId: String,
    val receipt: String
)
