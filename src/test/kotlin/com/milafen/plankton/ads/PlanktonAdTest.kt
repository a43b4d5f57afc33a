/*
 * Robolectric tests for the ads controller from the app's Dagger component, judged mostly by the
 * messages that reach UnityPlayer. setUp sets the licence flag, adds manifest meta-data, resumes
 * an activity and empties the message list; tearDown clears the flag. Calls that post work are
 * followed by idle(), so the main looper has run it before the assertions.
 */
package com.milafen.plankton.ads

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.data.BannerSize
import com.milafen.plankton.internal.DaggerAppComponent
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.internal.aspect.AspectContext
import com.milafen.plankton.internal.aspect.AspectType
import com.milafen.plankton.setLicenceVerified
import com.unity3d.player.UnityPlayer
import java.util.concurrent.ConcurrentHashMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = PlanktonApplication::class)
class PlanktonAdTest {
    private val app get() = RuntimeEnvironment.getApplication() as PlanktonApplication
    private val ads get() = app.component.getAdsController()
    /**
     * The OnAdsLoading payload when neither format is still loading, in the key order
     * UnityBridge's map gives.
     */
    private val notLoading = """{"interstitial":false,"rewarded":false}"""

    @Before
    fun setUp() {
        setLicenceVerified(true)
        // Gives the app a meta-data string so ActivityUtils.readMetaData finds the key instead of
        // throwing.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString("com.milafen.MAXSdkKey", "max-key") }
        // Created, started and resumed, so ActivityUtils holds a current activity before any ad
        // call.
        Robolectric.buildActivity(Activity::class.java).setup()
        UnityPlayer.messages.clear()
    }

    @After
    fun tearDown() = setLicenceVerified(false)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Checks the second element as the Unity method and the third as the payload; a null message
     * accepts any payload.
     */
    private fun sent(method: String, message: String? = null) =
        UnityPlayer.messages.any { it.second == method && (message == null || it.third == message) }

    private fun initialize(json: String?) {
        ads.initialize(json)
        idle()
    }

    @Test
    fun initializeStartsEveryFormatAndTellsUnity() {
        initialize(
            """{"bannerNetwork":"admob","bannerAdUnitId":"b","interstitialNetwork":"applovin","interstitialAdUnitId":"i",
            "rewardedNetwork":"admob","rewardedAdUnitId":"r","rewardedInterstitialNetwork":"admob","rewardedInterstitialAdUnitId":"ri"}"""
        )

        assertTrue(sent("OnAdsReady"))
        listOf("banner", "interstitial", "rewarded", "rewarded_interstitial").forEach { assertTrue(it, ads.isReady(it)) }
        assertFalse(ads.isReady("native"))
    }

    @Test
    fun showAndHideByTypeReachTheSlots() {
        initialize("""{"bannerNetwork":"admob","bannerAdUnitId":"b","rewardedNetwork":"admob","rewardedAdUnitId":"r"}""")

        ads.show("banner_top")
        ads.hide("banner")
        ads.show("rewarded", "level_end")
        idle()

        assertTrue(sent("OnUserRewarded", "rewarded"))
        assertTrue(sent("OnAdClosed", "rewarded"))
        assertTrue(ads.isReady("rewarded"))
    }

    @Test
    fun showBeforeInitializationOrWithoutManagerSaysNothingIsLoading() {
        ads.show("interstitial")
        assertTrue(sent("OnAdsLoading", notLoading))

        UnityPlayer.messages.clear()
        initialize("""{"bannerNetwork":"admob","bannerAdUnitId":"b"}""")
        // A configured banner sends no loading notice, while the unconfigured rewarded format gets
        // the same not-loading payload.
        ads.show("banner")
        assertFalse(sent("OnAdsLoading"))
        ads.show("rewarded")
        assertTrue(sent("OnAdsLoading", notLoading))
    }

    @Test
    fun isOnlineIsFalseWhileAFullscreenAdIsOnScreen() {
        initialize("""{"interstitialNetwork":"applovin","interstitialAdUnitId":"i"}""")
        // Casts to the generated component implementation to reach the interstitial cycle manager
        // and call its display callbacks directly.
        val manager = (app.component as DaggerAppComponent.ApplicationComponentImpl).interstitialCycleManager.get()

        manager.onAdDisplayed()
        assertFalse(ads.isOnline())
        manager.onAdHidden()
        assertTrue(ads.isOnline())
    }

    @Test
    fun androidAdIdIsTheAdvertisingId() {
        val id = ads.getAndroidAdId()
        assertTrue(id.isNotEmpty())
        assertEquals(id, ads.getAndroidAdId())
    }

    @Test
    fun debuggersOpenOnlyWhenTheirSdkIsThere() {
        ShadowLog.clear()
        // LevelPlay's classes load on this class path, so its debugger opens and logs.
        ads.showLevelPlayDebugger()
        assertTrue(ShadowLog.getLogsForTag("PlanktonAd").any { it.msg == "Showing LevelPlay Mediation debugger" })

        // Forces Admob to absent in the private cache by reflection, so the aspect check skips
        // showAdMobDebugger whatever the class path holds.
        val found = AspectContext::class.java.getDeclaredField("found").apply { isAccessible = true }
            .get(AspectContext.current()) as ConcurrentHashMap<AspectType, Boolean>
        found[AspectType.Admob] = false
        try {
            ads.showAdMobDebugger()
        } finally {
            // Removing the entry lets later queries probe the class path again, even if the call
            // throws.
            found.remove(AspectType.Admob)
        }
        assertTrue(ShadowLog.getLogsForTag("PlanktonAspect").any { it.msg == "Dependency Admob is not available, ignoring method call" })
        assertFalse(ShadowLog.getLogsForTag("PlanktonAd").any { it.msg == "Showing AdMob mediation debugger" })
    }

    @Test
    fun unverifiedCallsAreSkippedWithTheirDefault() {
        // Overrides setUp's flag; every controller call must then be skipped with its default
        // result and a log line, and Unity hears no OnAdsReady.
        setLicenceVerified(false)
        ShadowLog.clear()

        initialize("""{"bannerNetwork":"admob","bannerAdUnitId":"b"}""")

        assertFalse(ads.isReady("banner"))
        assertFalse(ads.isOnline())
        assertEquals("", ads.getAndroidAdId())
        assertFalse(sent("OnAdsReady"))
        assertTrue(ShadowLog.getLogsForTag("PlanktonAspect").any { it.msg == "Method is skipped because your security check wasn't verified." })
    }

    @Test
    fun nullOrMalformedConfigStartsNothing() {
        ShadowLog.clear()
        initialize(null)
        initialize("{bannerNetwork: [")

        assertFalse(sent("OnAdsReady"))
        assertFalse(ads.isReady("banner"))
        assertTrue(ShadowLog.getLogsForTag("PlanktonAd").any { it.msg.contains("Failed to read the ad config") })
    }

    @Test
    fun adTypeTextsAreParsed() {
        // banner_top parses to BANNER and TOP, case is ignored, plain banner defaults to BOTTOM,
        // and an unrecognised banner_left gives UNKNOWN when validate is off.
        assertEquals(AdFormat.BANNER, AdFormat.fromString("banner_top", validate = true))
        assertEquals(AdFormat.REWARDED_INTERSTITIAL, AdFormat.fromString("Rewarded_Interstitial", validate = true))
        assertEquals(AdFormat.UNKNOWN, AdFormat.fromString("banner_left", validate = false))
        assertEquals(BannerSize.TOP, BannerSize.fromString("banner_top", validate = true))
        assertEquals(BannerSize.BOTTOM, BannerSize.fromString("banner", validate = true))
    }
}
