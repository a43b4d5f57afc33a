/*
 * Exercises the consent manager. An info update is run for a debug geography and hashed ids, and
 * completes when the main looper is idled. The forms and a reset follow, with canRequestAds and
 * isPrivacyOptionsRequired checked after each step.
 */
package com.milafen.plankton.consentmanager

import android.app.Activity
import android.os.Looper
import com.milafen.plankton.internal.PlanktonApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlanktonApplication::class)
class ConsentManagerTest {
    private val consent = (RuntimeEnvironment.getApplication() as PlanktonApplication).component.getConsentManager()
    /**
     * JUnit builds a new test instance for each test, so every test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun eeaConsentIsGatheredByTheFormAndReset() {
        consent.requestConsentInfoUpdate(activity, "EEA", "h1,h2", true)
        idle()
        // In the EEA with hashed ids, ads wait for consent and privacy options are required.
        assertFalse(consent.canRequestAds())
        assertTrue(consent.isPrivacyOptionsRequired())

        consent.loadAndShowConsentFormIfRequired(activity)
        consent.showPrivacyOptionsForm(activity)
        idle()
        // Once the forms have gathered consent, ads may be requested.
        assertTrue(consent.canRequestAds())

        consent.resetConsentInformation()
        // The reset takes effect at once, without idling.
        assertFalse(consent.canRequestAds())
        assertFalse(consent.isPrivacyOptionsRequired())
    }

    @Test
    fun debugGeographyAppliesOnlyWithHashedIds() {
        // Geography text matches regardless of case. With no hashed ids, however, it is not
        // applied, so ads may be requested.
        consent.requestConsentInfoUpdate(activity, "eea", "")
        idle()
        assertTrue(consent.canRequestAds())
        assertFalse(consent.isPrivacyOptionsRequired())

        consent.requestConsentInfoUpdate(activity, "eea", "h1")
        idle()
        assertFalse(consent.canRequestAds())
    }

    @Test
    fun nullActivityDoesNothing() {
        // Each call with a null activity returns without effect, leaving both flags false.
        consent.requestConsentInfoUpdate(null, "EEA", "h1")
        consent.loadAndShowConsentFormIfRequired(null)
        consent.showPrivacyOptionsForm(null)
        idle()
        assertFalse(consent.canRequestAds())
        assertFalse(consent.isPrivacyOptionsRequired())
    }

    @Test
    fun unknownGeographyTextIsDisabled() {
        assertEquals(DebugGeography.OTHER, DebugGeography.fromString("Other"))
        // Text that matches no geography gives DISABLED.
        assertEquals(DebugGeography.DISABLED, DebugGeography.fromString("mars"))
    }
}
