// Stand-in for the Google Mobile Ads SDK: only the members this library calls.
package com.google.android.gms.ads

/**
 * Holds no domain or cause, both of which the SDK's AdError also carries.
 */
open class AdError(val code: Int, val message: String) {
    override fun toString() = "AdError(code=$code, message=$message)"
}

class LoadAdError(code: Int, message: String) : AdError(code, message)
