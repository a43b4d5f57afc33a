/*
 * Runs the ads controller end to end under Robolectric. The test starts the application and a
 * blank activity, reads an ad config file and a comma-separated call list from system properties,
 * then sends each call through the controller taken from the application's component and prints
 * what it returns. The two SDK keys are written into the manifest meta-data before the activity is
 * built, and the config is read once before the first call.
 */
package com.milafen.plankton.example

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.internal.security.SecurityManager
import com.unity3d.player.UnityPlayer
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * Does the game's part: Robolectric starts the application and an activity, then the calls given
 * in -Dexample.calls go through getAdsController() with the config in -Dexample.config.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlanktonApplication::class)
class Example {
    @Test
    fun run() {
        // Sends android.util.Log output to standard output, so the logging done during the calls
        // shows in the test output.
        ShadowLog.stream = System.out
        val app = RuntimeEnvironment.getApplication() as PlanktonApplication
        // Puts the two SDK keys into the application's meta-data through the shadow package
        // manager, so code that reads them from the package info finds them.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply {
                putString("com.milafen.MAXSdkKey", "example-max-key")
                putString("com.milafen.LevelPlayAppKey", "example-app-key")
            }
        Robolectric.buildActivity(Activity::class.java).setup()
        val config = File(System.getProperty("example.config", "example/ad-config.json")).readText()
        val calls = System.getProperty("example.calls", "initialize,show:banner_top,isReady:interstitial,isOnline")
        println("Licence check verified: ${SecurityManager.isVerified()} (no key here, so the calls below are skipped)")
        val ads = app.component.getAdsController()
        // Entries are trimmed and blank ones dropped, so "a,,b" or a trailing comma adds no empty
        // call.
        for (call in calls.split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            val name = call.substringBefore(':')
            // For "show:banner_top" the name is "show" and the argument "banner_top"; an entry
            // with no colon, such as "isOnline", gets the empty default as its argument.
            val argument = call.substringAfter(':', "")
            val result: Any? = when (name) {
                "initialize" -> ads.initialize(config)
                "show" -> ads.show(argument)
                "hide" -> ads.hide(argument)
                "isReady" -> ads.isReady(argument)
                "isOnline" -> ads.isOnline()
                "getAndroidAdId" -> ads.getAndroidAdId()
                "showAdMobDebugger" -> ads.showAdMobDebugger()
                "showMaxDebugger" -> ads.showMaxDebugger()
                "showLevelPlayDebugger" -> ads.showLevelPlayDebugger()
                else -> "unknown call"
            }
            // Runs the main-looper work the call posted that is already due, so its effects happen
            // before the result is printed.
            shadowOf(Looper.getMainLooper()).idle()
            println("$call -> $result")
        }
        println("Unity messages: ${UnityPlayer.messages.size}")
    }
}
