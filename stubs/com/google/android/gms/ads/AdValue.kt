// Stand-in for the Google Mobile Ads SDK: only the members this library calls.
package com.google.android.gms.ads

/** Revenue of one impression, in micros of the currency. */
class AdValue(val valueMicros: Long, val currencyCode: String, val precisionType: Int) {
    object PrecisionType {
        const val UNKNOWN = 0
        const val ESTIMATED = 1
        const val PUBLISHER_PROVIDED = 2
        const val PRECISE = 3
    }
}

fun interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}
