// Stand-in for the IronSource SDK's utilities: only the members this library calls.
package com.ironsource.mediationsdk.utils

object IronSourceUtils {
    fun getSDKVersion(): String = "8.0.0"
}
