/*
 * Checks the impression revenue data types. It covers how AdMobIlrdData names ad formats and the
 * labels each toString prints. It also covers the JSON keys that ImpressionConverter's Gson writes
 * for the ads.data types, where each network names its SDK version key differently.
 */
package com.milafen.plankton.analytics.data

import com.milafen.plankton.ads.data.AdMobILRD
import com.milafen.plankton.ads.data.LevelPlayILRD
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.internal.helper.ImpressionConverter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlanktonApplication::class)
class IlrdDataTest {
    private fun admob(adType: String) = AdMobIlrdData("u1", adType, "USD", 1, "net", 1500L, "23.0")

    /**
     * Serializes with the project's Gson and returns only the top-level key names, so values are
     * never compared.
     */
    private fun keys(x: Any) = JSONObject(ImpressionConverter.gson().toJson(x)).keys().asSequence().toSet()

    @Test
    fun adFormatNamesEachFormatAndPassesUnknownThrough() {
        // Known types map to upper-case names, with rewarded becoming REWARDED_VIDEO. Anything
        // else, such as native, is returned unchanged.
        assertEquals(
            listOf("BANNER", "INTERSTITIAL", "REWARDED_VIDEO", "REWARDED_INTERSTITIAL", "native"),
            listOf("banner", "interstitial", "rewarded", "rewarded_interstitial", "native").map { admob(it).getAdFormat() }
        )
    }

    @Test
    fun toStringsUseTheirLabels() {
        assertEquals(
            "GAAdMobILRD(adUnitId=u1, adType=banner, currencyCode=USD, precision=1, networkName=net, revenue=1500, sdkVersion=23.0)",
            admob("banner").toString()
        )
        // Null fields print as null. The label GALevelPlayILRD differs from the class name, just
        // as GAAdMobILRD does above.
        assertEquals(
            "GALevelPlayILRD(adUnitId=null, adType=null, country=null, precision=null, networkName=null, " +
                "revenue=null, placement=null, creativeId=null, allData=null, sdkVersion=8.0)",
            LevelPlayIlrdData(null, null, null, null, null, null, null, null, null, "8.0").toString()
        )
    }

    @Test
    fun gsonKeysNameTheSdkVersionByNetwork() {
        // AdMobILRD adds a responseId and writes adMobSdkVersion, while LevelPlayILRD writes
        // ironSourceSdkVersion, the key that LevelPlayTest reads.
        assertEquals(
            setOf("adUnitId", "adType", "currencyCode", "precision", "networkName", "revenue", "responseId", "adMobSdkVersion"),
            keys(AdMobILRD("u1", "banner", "USD", 1, "net", 1500L, "r1", "23.0"))
        )
        assertEquals(
            setOf("adUnitId", "adType", "country", "precision", "networkName", "revenue", "placement", "creativeId",
                "allData", "ironSourceSdkVersion"),
            keys(LevelPlayILRD("u1", "banner", "US", "exact", "net", 0.01, "p", "c", "{}", "8.0"))
        )
    }
}
