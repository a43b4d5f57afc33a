/*
 * Robolectric tests of the AdMob path. One runs a rewarded interstitial through the ads controller
 * after starting analytics and checks the reward, close and paid-impression data that reach Unity,
 * the Tenjin SDK and the log. The other drives an AdMobBannerProvider directly and checks where
 * its view sits, its impression report and its hiding. tearDown resets the licence flag, which
 * only the first test sets.
 */
package com.milafen.plankton.ads.providers.admob

import android.app.Activity
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.data.BannerSize
import com.milafen.plankton.ads.providers.admob.banner.AdMobBannerProvider
import com.milafen.plankton.initializeAnalytics
import com.milafen.plankton.internal.DaggerAppComponent
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.internal.data.DataRequest
import com.milafen.plankton.setLicenceVerified
import com.tenjin.android.TenjinSDK
import com.unity3d.player.UnityPlayer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
class AdMobTest {
    /**
     * Read once per test instance; JUnit creates a new instance for each test, so each test sees
     * the current application.
     */
    private val app = RuntimeEnvironment.getApplication() as PlanktonApplication
    private val mainLooper = shadowOf(Looper.getMainLooper())

    @After
    fun unverify() = setLicenceVerified(false)

    @Test
    fun rewardedInterstitialRewardsAndReportsItsPaidEventToEverySink() {
        setLicenceVerified(true)
        // Analytics starts first with an API key, so the later ad impression has an initialized
        // analytics sink to reach.
        initializeAnalytics(DataRequest("tenjin-key"))
        Robolectric.buildActivity(Activity::class.java).setup()
        val ads = app.component.getAdsController()

        ads.initialize(
            """{"rewardedInterstitialNetwork":"admob","rewardedInterstitialAdUnitId":"ri-unit",
               "extras":{"admobTestDeviceIds":"a, b"}}"""
        )
        mainLooper.idle()
        // The comma-separated admobTestDeviceIds extra must arrive split and trimmed: "a, b" gives
        // the ids a and b.
        assertEquals(listOf("a", "b"), MobileAds.getRequestConfiguration().testDeviceIds)
        assertTrue(ads.isReady("rewarded_interstitial"))

        UnityPlayer.messages.clear()
        TenjinSDK.events.clear()
        ShadowLog.clear()
        ads.show("rewarded_interstitial")
        mainLooper.idle()

        // Keyed by Unity method; if a method repeats, associate keeps its last payload.
        val byMethod = UnityPlayer.messages.associate { it.second to it.third }
        assertEquals("rewarded_interstitial", byMethod["OnUserRewarded"])
        assertEquals("rewarded_interstitial", byMethod["OnAdClosed"])
        val ilrd = JSONObject(byMethod.getValue("OnAdImpression"))
        assertEquals("ri-unit", ilrd.getString("adUnitId"))
        assertEquals("rewarded_interstitial", ilrd.getString("adType"))
        assertEquals("USD", ilrd.getString("currencyCode"))
        // Revenue is read as a long and must equal the Tenjin event's valueMicros below, so it is
        // expressed in micros.
        assertTrue(ilrd.getLong("revenue") > 0)
        assertEquals(MobileAds.getVersion(), ilrd.getString("adMobSdkVersion"))
        // These keys are checked only for presence, not for value.
        for (key in listOf("precision", "networkName", "responseId")) assertTrue(key, ilrd.has(key))

        // Exactly one AdMob impression event must reach Tenjin, its first argument being JSON
        // whose responseId and valueMicros match the Unity payload.
        val tenjin = JSONObject(TenjinSDK.events.single { it.name == "eventAdImpressionAdMob" }.args[0].toString())
        assertEquals(ilrd.getString("responseId"), tenjin.getString("responseId"))
        assertEquals(ilrd.getLong("revenue"), tenjin.getLong("valueMicros"))
        val logs = ShadowLog.getLogs().map { it.msg }
        // EventLoggerProvider writes the revenue event; AdsManager's event reaches the initialized Tenjin sink.
        assertTrue(logs.any { "mediation=AdMob" in it && "adUnitId=ri-unit" in it })
        assertTrue(logs.any { "logEvent called" in it })
        // The used ad is replaced after the close.
        assertTrue(ads.isReady("rewarded_interstitial"))
    }

    @Test
    fun bannerKeepsItsPositionReportsItsImpressionAndHides() {
        // Builds the banner provider by hand from the component's AdMob provider config, bypassing
        // the controller, and records each listener callback in order.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val config = (app.component as DaggerAppComponent.ApplicationComponentImpl).createAdmobProviderConfig()
        val events = mutableListOf<String>()
        val banner = AdMobBannerProvider(adUnitId = "b-unit", admobProviderConfig = config, isTestMode = false)
        banner.listener = object : AdListener {
            override fun onAdLoaded() { events += "loaded" }
            override fun onAdLoadFailed(code: Int, message: String) { events += "failed" }
            override fun onAdDisplayed() { events += "displayed" }
            override fun onAdDisplayFailed(message: String) { events += "display failed" }
            override fun onAdHidden() { events += "hidden" }
            override fun onUserRewarded() { events += "rewarded" }
        }
        UnityPlayer.messages.clear()

        // Asked to show before it has loaded, at the top: it appears once loaded.
        banner.setPosition(BannerSize.TOP)
        banner.loadAd()
        banner.show("")
        mainLooper.idle()
        // The banner must be a single AdView child of the activity's content frame; single() fails
        // if it is missing or duplicated.
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val view = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<AdView>().single()
        assertEquals(listOf("loaded", "displayed"), events)
        // Masking with VERTICAL_GRAVITY_MASK drops any horizontal gravity, so only top versus
        // bottom is compared.
        assertEquals(Gravity.TOP, (view.layoutParams as FrameLayout.LayoutParams).gravity and Gravity.VERTICAL_GRAVITY_MASK)
        val ilrd = JSONObject(UnityPlayer.messages.single { it.second == "OnAdImpression" }.third)
        assertEquals("banner", ilrd.getString("adType"))
        assertEquals("b-unit", ilrd.getString("adUnitId"))

        // Moving to the bottom must update the same view found above, checked after an idle.
        banner.setPosition(BannerSize.BOTTOM)
        mainLooper.idle()
        assertEquals(Gravity.BOTTOM, (view.layoutParams as FrameLayout.LayoutParams).gravity and Gravity.VERTICAL_GRAVITY_MASK)

        // Hiding must set the view GONE and report hidden to the listener as the last event.
        banner.hide()
        mainLooper.idle()
        assertEquals(View.GONE, view.visibility)
        assertEquals("hidden", events.last())
    }
}
