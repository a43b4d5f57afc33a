/*
 * Holds one impression-level ad revenue record from AdMob for Gson, with each JSON key pinned by
 * @SerializedName so renaming a property does not change the wire format. For example, sdkVersion
 * is written as "adMobSdkVersion". getAdFormat translates the stored type string into an analytics
 * format name, and toString gives a labelled dump of all seven fields.
 */
package com.milafen.plankton.analytics.data

import util.ActivityUtils
import com.milafen.plankton.ads.data.AdFormat
import com.google.gson.annotations.SerializedName

data class AdMobIlrdData(
    @SerializedName("adUnitId")         val adUnitId: String,
    @SerializedName("adType")           val adType: String,
    @SerializedName("currencyCode")     val currencyCode: String,
    @SerializedName("precision")        val precision: Int,
    @SerializedName("networkName")      val networkName: String,
    @SerializedName("revenue")          val revenue: Long,
    @SerializedName("adMobSdkVersion")  val sdkVersion: String
) {
    // Maps the stored ad type to the format name reported to analytics; unknown types pass through unchanged.
    fun getAdFormat(): String {
        // Matching is plain string equality against ActivityUtils.formatAdType output, so adType
        // only maps when it was built by that same formatting.
        return when (adType) {
            ActivityUtils.formatAdType(AdFormat.BANNER) -> "BANNER"
            ActivityUtils.formatAdType(AdFormat.INTERSTITIAL) -> "INTERSTITIAL"
            // Rewarded ads are reported as "REWARDED_VIDEO", not "REWARDED".
            ActivityUtils.formatAdType(AdFormat.REWARDED) -> "REWARDED_VIDEO"
            ActivityUtils.formatAdType(AdFormat.REWARDED_INTERSTITIAL) -> "REWARDED_INTERSTITIAL"
            else -> adType
        }
    }

    /**
     * The output is labelled GAAdMobILRD rather than with the data class name.
     */
    override fun toString(): String =
        "GAAdMobILRD(adUnitId=$adUnitId, adType=$adType, currencyCode=$currencyCode, precision=$precision, " +
            "networkName=$networkName, revenue=$revenue, sdkVersion=$sdkVersion)"

}
