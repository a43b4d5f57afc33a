/*
 * Checks that purchases reach TenjinSDK only once analytics have been initialized with a key.
 */
package com.milafen.plankton.analytics

import com.milafen.plankton.analytics.providers.tenjin.data.TenjinPurchase
import com.milafen.plankton.initializeAnalytics
import com.milafen.plankton.internal.DaggerAppComponent
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.internal.data.DataRequest
import com.tenjin.android.TenjinSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlanktonApplication::class)
class TenjinTest {
    private val component = (RuntimeEnvironment.getApplication() as PlanktonApplication).component
    /**
     * Casts to the generated Dagger component to reach its tenjinSdkWrapper provider.
     */
    private val tenjin = (component as DaggerAppComponent.ApplicationComponentImpl).tenjinSdkWrapper.get()
    private val purchase = TenjinPurchase("gems", "USD", 2, 0.99, "t1", "receipt")

    /**
     * TenjinSDK.events belongs to the class, so it is emptied before each test.
     */
    @Before
    fun clearSdk() = TenjinSDK.events.clear()

    @Test
    fun purchaseReachesSdkOnlyAfterInitialization() {
        tenjin.reportPurchase(purchase)
        assertTrue(TenjinSDK.events.isEmpty())

        assertTrue(initializeAnalytics(DataRequest("key")))
        tenjin.reportPurchase(purchase)

        // The purchase made before initialization was dropped rather than queued: only one
        // transaction appears, preceded by connect.
        assertEquals(listOf("connect", "transaction"), TenjinSDK.events.map { it.name })
        // The transaction arguments are the purchase fields in constructor order.
        assertEquals(listOf("gems", "USD", 2, 0.99, "t1", "receipt"), TenjinSDK.events[1].args)
        assertTrue(tenjin.isAvailable())
    }

    @Test
    fun withoutKeyInitializationFails() {
        // A DataRequest with no key fails to initialize, and a later purchase is still dropped.
        assertFalse(initializeAnalytics(DataRequest()))
        assertFalse(tenjin.initialized)
        tenjin.reportPurchase(purchase)
        assertTrue(TenjinSDK.events.isEmpty())
    }
}
