/*
 * Holds one ad revenue event's fields for Gson. Each property maps to the JSON key named in its
 * annotation, except sdkVersion, which is read and written under adMobSdkVersion.
 */
package com.milafen.plankton.ads.data

import com.google.gson.annotations.SerializedName

data class AdMobILRD(
    @SerializedName("adUnitId")
    val adUnitId: String,
    @SerializedName("adType")
    val adType: String,
    @SerializedName("currencyCode")
    val currencyCode: String,
    @SerializedName("precision")
    val precision: Int,
    @SerializedName("networkName")
    val networkName: String,
    @SerializedName("revenue")
    val revenue: Long,
    @SerializedName("responseId")
    val responseId: String,
    @SerializedName("adMobSdkVersion")
    val sdkVersion: String
)
