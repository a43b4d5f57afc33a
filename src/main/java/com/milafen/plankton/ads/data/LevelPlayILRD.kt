/*
 * Holds one ad revenue event's fields for Gson. Revenue is a Double and precision a String.
 * sdkVersion maps to the ironSourceSdkVersion key, and allData carries its payload as a single
 * String.
 */
package com.milafen.plankton.ads.data

import com.google.gson.annotations.SerializedName

data class LevelPlayILRD(
    @SerializedName("adUnitId")
    val adUnitId: String,
    @SerializedName("adType")
    val adType: String,
    @SerializedName("country")
    val country: String,
    @SerializedName("precision")
    val precision: String,
    @SerializedName("networkName")
    val networkName: String,
    @SerializedName("revenue")
    val revenue: Double,
    @SerializedName("placement")
    val placement: String,
    @SerializedName("creativeId")
    val creativeId: String,
    @SerializedName("allData")
    val allData: String,
    @SerializedName("ironSourceSdkVersion")
    val sdkVersion: String
)
