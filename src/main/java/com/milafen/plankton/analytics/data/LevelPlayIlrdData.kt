/*
 * Holds one LevelPlay impression-level revenue record for Gson. Unlike the AdMob record, it keeps
 * precision as a String and revenue as a Double.
 */
package com.milafen.plankton.analytics.data

import com.google.gson.annotations.SerializedName

/**
 * Every field except sdkVersion is declared nullable, so absent values can be represented.
 * sdkVersion maps to the JSON key "ironSourceSdkVersion".
 */
data class LevelPlayIlrdData(
    @SerializedName("adUnitId") val adUnitId: String?,
    @SerializedName("adType") val adType: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("precision") val precision: String?,
    @SerializedName("networkName") val networkName: String?,
    @SerializedName("revenue") val revenue: Double?,
    @SerializedName("placement") val placement: String?,
    @SerializedName("creativeId") val creativeId: String?,
    @SerializedName("allData") val allData: String?,
    @SerializedName("ironSourceSdkVersion") val sdkVersion: String
) {
    /**
     * Null fields print as the text "null" through string templates.
     */
    override fun toString(): String =
        "GALevelPlayILRD(adUnitId=$adUnitId, adType=$adType, country=$country, precision=$precision, " +
            "networkName=$networkName, revenue=$revenue, placement=$placement, creativeId=$creativeId, " +
            "allData=$allData, sdkVersion=$sdkVersion)"
}
