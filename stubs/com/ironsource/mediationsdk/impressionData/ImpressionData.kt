// Stand-in for the IronSource SDK's impression data: only the members this library calls.
package com.ironsource.mediationsdk.impressionData

import org.json.JSONObject

class ImpressionData(val allData: JSONObject) {
    val mediationAdUnitId: String get() = allData.optString("mediationAdUnitId")
    val adFormat: String get() = allData.optString("adFormat")
    val country: String get() = allData.optString("country")
    val precision: String get() = allData.optString("precision")
    val adNetwork: String get() = allData.optString("adNetwork")
    val revenue: Double get() = allData.optDouble("revenue")
    val placement: String get() = allData.optString("placement")
}
