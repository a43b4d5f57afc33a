/*
 * Checks the LevelPlay rewarded path through the Unity messages it produces. The start helper
 * writes or omits the app key, creates an activity, initializes the ads controller with a
 * LevelPlay rewarded config, and idles the looper. The tests cover a rewarded show, a missing key,
 * a failed init that must schedule a retry, and the lifecycle handler reaching IronSource.
 */
package com.milafen.plankton.ads.providers.levelplay

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import com.ironsource.mediationsdk.IronSource
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.setLicenceVerified
import com.unity3d.player.UnityPlayer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlanktonApplication::class)
class LevelPlayTest {
    private val app get() = RuntimeEnvironment.getApplication() as PlanktonApplication

    @Before
    fun setUp() {
        setLicenceVerified(true)
        // UnityPlayer.messages belongs to the class rather than to an instance, so it must be
        // emptied or messages from earlier tests would remain.
        UnityPlayer.messages.clear()
    }

    @After
    fun tearDown() = setLicenceVerified(false)

    private fun start(appKey: String?): Activity {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { appKey?.let { putString(LevelPlayMediationProvider.APP_KEY_NAME, it) } }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        app.component.getAdsController().initialize("""{"rewardedNetwork":"levelplay","rewardedAdUnitId":"r-unit"}""")
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun methods() = UnityPlayer.messages.map { it.second }

    @Test
    fun rewardedShowTellsUnityOfRewardAndImpression() {
        start("app-key")
        assertTrue(methods().contains("OnAdsReady"))

        app.component.getAdsController().show("rewarded")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(UnityPlayer.messages.any { it.second == "OnUserRewarded" && it.third == "rewarded" })
        // The call to single also proves that exactly one impression was sent. Its third part is
        // the impression as JSON.
        val impression = JSONObject(UnityPlayer.messages.single { it.second == "OnAdImpression" }.third)
        assertEquals("r-unit", impression.getString("adUnitId"))
        assertEquals("rewarded", impression.getString("adType"))
        assertEquals(0.01, impression.getDouble("revenue"), 1e-9)
        assertEquals("", impression.getString("creativeId"))
        // allData is itself a JSON string, so it is parsed a second time.
        assertEquals("r-unit", JSONObject(impression.getString("allData")).getString("mediationAdUnitId"))
        assertTrue(impression.getString("ironSourceSdkVersion").isNotEmpty())
    }

    @Test
    fun withoutAppKeyLevelPlayNeverStartsAndShowFindsNothing() {
        start(null)

        app.component.getAdsController().show("rewarded")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(methods().none { it == "OnUserRewarded" || it == "OnAdImpression" })
        // With nothing loaded, the last message is OnAdsLoading, reporting rewarded as false.
        val loading = UnityPlayer.messages.last()
        assertEquals("OnAdsLoading", loading.second)
        assertEquals(false, JSONObject(loading.third).getBoolean("rewarded"))
    }

    @Test
    fun failedInitIsRetriedAfterADelay() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString(LevelPlayMediationProvider.APP_KEY_NAME, " ") }
        Robolectric.buildActivity(Activity::class.java).setup()
        app.component.getAdsController().initialize("""{"rewardedNetwork":"levelplay","rewardedAdUnitId":"r-unit"}""")
        val looper = shadowOf(Looper.getMainLooper())
        // Runs due tasks one at a time, at most 20, and stops once only delayed tasks remain, so
        // the retry stays pending to be measured. The cap stops a chain of immediate reposts from
        // hanging the test.
        repeat(20) { if (!looper.isIdle) looper.runOneTask() }

        assertTrue(looper.isIdle)
        // nextScheduledTaskTime is on the uptime clock, so subtracting the current uptime gives
        // the remaining delay. For example, a task at now + INIT_RETRY_DELAY_MS gives exactly
        // INIT_RETRY_DELAY_MS.
        assertEquals(LevelPlayMediationProvider.INIT_RETRY_DELAY_MS, looper.nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis())
    }

    @Test
    fun lifecycleHandlerReachesIronSource() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // IronSource records the resumed activity passed on by the handler, and clears it to null
        // on pause.
        LevelPlayActivityLifecycleHandler.onResume(activity)
        assertSame(activity, IronSource.resumedActivity)
        LevelPlayActivityLifecycleHandler.onPause(activity)
        assertNull(IronSource.resumedActivity)
    }
}
