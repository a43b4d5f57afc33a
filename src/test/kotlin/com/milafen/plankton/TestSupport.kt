/*
 * Helpers shared by the Robolectric tests: one flips the licence flag by reflection, the other
 * drives the analytics tracker's asynchronous initialize to completion and returns its result.
 */
package com.milafen.plankton

import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.internal.data.DataRequest
import com.milafen.plankton.internal.security.SecurityManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment

/**
 * Sets the licence check's private flag, which nothing outside a test sets; a test that sets it
 * clears it when it ends.
 */
fun setLicenceVerified(value: Boolean) =
    SecurityManager::class.java.getDeclaredField("verified").apply { isAccessible = true }.setBoolean(null, value)

/**
 * Starts the analytics providers with the request and waits for their answer.
 */
fun initializeAnalytics(request: DataRequest): Boolean {
    val latch = CountDownLatch(1)
    var result = false
    (RuntimeEnvironment.getApplication() as PlanktonApplication).component.getAnalyticsTracker().initialize(request) { success ->
        result = success
        latch.countDown()
    }
    // Fails the test if the callback does not arrive within five seconds; the latch's countDown
    // and await also make the callback's write to result visible on this thread.
    assertTrue(latch.await(5, TimeUnit.SECONDS))
    return result
}
