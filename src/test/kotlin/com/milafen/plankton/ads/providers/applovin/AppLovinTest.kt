/*
 * Drives the AppLovin interstitial path under Robolectric. The first test sets the licence flag,
 * the MAX key, Tenjin and an activity, then initializes the ads controller, shows an ad, and reads
 * the Unity messages and Tenjin events left behind. The second test bypasses the controller: it
 * feeds load errors straight to an AppLovinInterstitial slot that an InterstitialCycleManager
 * drives, to see which errors stop reloading.
 */
package com.milafen.plankton.ads.providers.applovin

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.milafen.plankton.ads.cyclemanagers.CycleManager
import com.milafen.plankton.ads.cyclemanagers.InterstitialCycleManager
import com.milafen.plankton.ads.providers.applovin.interstitial.AppLovinInterstitial
import com.milafen.plankton.initializeAnalytics
import com.milafen.plankton.internal.DaggerAppComponent
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.internal.data.DataRequest
import com.milafen.plankton.setLicenceVerified
import com.tenjin.android.TenjinSDK
import com.unity3d.player.UnityPlayer
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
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
class AppLovinTest {
    private val app = RuntimeEnvironment.getApplication() as PlanktonApplication
    /**
     * The main looper is paused, so posted SDK callbacks run only when the test calls idle or
     * idleFor.
     */
    private val mainLooper = shadowOf(Looper.getMainLooper())

    /**
     * Clears the licence flag after each test so it does not carry into the next one.
     */
    @After
    fun unverify() = setLicenceVerified(false)

    @Test
    fun interstitialShowsClosesAndReportsRevenue() {
        setLicenceVerified(true)
        // Writes the MAX key into the application metadata under AppLovinMediationProvider's key
        // name before anything is initialized.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString(AppLovinMediationProvider.MAX_SDK_KEY_NAME, "max-key") }
        // Tenjin must be initialized with a key for the impression event to reach
        // TenjinSDK.events, because TenjinTest shows that reports made before initialization are
        // dropped.
        initializeAnalytics(DataRequest("tenjin-key"))
        Robolectric.buildActivity(Activity::class.java).setup()
        val ads = app.component.getAdsController()

        ads.initialize("""{"interstitialNetwork":"applovin","interstitialAdUnitId":"i-unit"}""")
        // Runs the posted SDK initialization and the first load, so an ad can be ready.
        mainLooper.idle()
        assertTrue(ads.isReady("interstitial"))

        // Empties what initialization recorded, so the checks below see only what the show
        // produced.
        UnityPlayer.messages.clear()
        TenjinSDK.events.clear()
        ads.show("interstitial")
        mainLooper.idle()

        assertEquals(listOf(Triple("PlanktonListener", "OnAdClosed", "interstitial")), UnityPlayer.messages)
        // The impression JSON is the first argument of the single eventAdImpressionAppLovin event,
        // and its revenue is positive because MaxFullscreenAd pays 0.0025 per ad here.
        val impression = JSONObject(TenjinSDK.events.single { it.name == "eventAdImpressionAppLovin" }.args[0].toString())
        assertEquals("i-unit", impression.getString("adUnitId"))
        assertTrue(impression.getDouble("revenue") > 0)
        assertTrue(ShadowLog.getLogs().any { "AppLovin MAX" in it.msg })
        // The next ad is loaded after the close.
        assertTrue(ads.isReady("interstitial"))
    }

    @Test
    fun nonRetryableErrorsStopReloadingUntilALoadSucceeds() {
        val adsManager = (app.component as DaggerAppComponent.ApplicationComponentImpl).adsManager.get()
        val slot = AppLovinInterstitial("i-unit", object : MaxAdRevenueListener {
            override fun onAdRevenuePaid(ad: MaxAd) {}
        })
        val manager = InterstitialCycleManager(adsManager)
        manager.setup(slot)
        mainLooper.idle()
        // This is one millisecond past the retry delay, so a retry scheduled at exactly
        // RETRY_DELAY_MS has run by the time idleFor returns.
        val afterRetryDelay = Duration.ofMillis(CycleManager.RETRY_DELAY_MS + 1)

        // Offline (-1009) and 500 must not trigger a retry. MaxFullscreenAd.loadAd always
        // succeeds, so any reload would leave isAdReady true after the delay.
        for (error in listOf(MaxError(-1009, "Offline"), MaxError(500, "Host unreachable"))) {
            slot.onAdLoadFailed("i-unit", error)
            assertFalse(slot.isAvailable())
            mainLooper.idleFor(afterRetryDelay)
            assertFalse(error.message, manager.isAdReady())
        }

        // No fill (204) is retryable: the slot is available again, and the reload scheduled for
        // after the delay leaves an ad ready.
        slot.onAdLoadFailed("i-unit", MaxError(204, "No fill"))
        assertTrue(slot.isAvailable())
        mainLooper.idleFor(afterRetryDelay)
        assertTrue(manager.isAdReady())

        // Even after a non-retryable error, an explicit loadAd still succeeds and restores
        // availability.
        slot.onAdLoadFailed("i-unit", MaxError(-1009, "Offline"))
        slot.loadAd()
        mainLooper.idle()
        assertTrue(slot.isAvailable())
    }
}
