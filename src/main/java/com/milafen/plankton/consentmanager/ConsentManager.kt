/*
 * Exposes consent operations to the host app and the application component. The Google consent
 * delegate is not created until the first call.
 */
package com.milafen.plankton.consentmanager

import android.app.Activity
import com.milafen.plankton.consentmanager.providers.google.GoogleConsentManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The host's entry point for consent; every call is handed on to [GoogleConsentManager].
 */
@Singleton
class ConsentManager @Inject constructor(
    private val googleConsentManager: dagger.Lazy<GoogleConsentManager>
) {
    /**
     * The activity may be null and is passed on unchanged.
     */
    fun loadAndShowConsentFormIfRequired(activity: Activity?) =
        googleConsentManager.get().loadAndShowConsentFormIfRequired(activity)

    /**
     * JvmOverloads gives Java callers overloads that omit trailing arguments. The default debug
     * geography text matches the name DebugGeography.DISABLED.
     */
    @JvmOverloads
    fun requestConsentInfoUpdate(
        activity: Activity?,
        debugGeography: String = "DISABLED",
        testDeviceHashedIds: String = "",
        tagForUnderAgeOfConsent: Boolean = false
    ) = googleConsentManager.get()
        .requestConsentInfoUpdate(activity, debugGeography, testDeviceHashedIds, tagForUnderAgeOfConsent)

    fun showPrivacyOptionsForm(activity: Activity?) =
        googleConsentManager.get().showPrivacyOptionsForm(activity)

    fun canRequestAds(): Boolean = googleConsentManager.get().canRequestAds()

    fun isPrivacyOptionsRequired(): Boolean = googleConsentManager.get().isPrivacyOptionsRequired()

    fun resetConsentInformation() = googleConsentManager.get().resetConsentInformation()
}
