/*
 * Wraps the User Messaging Platform consent SDK so callers can refresh consent status, show the
 * consent or privacy options forms, and ask whether ads may be requested. One ConsentInformation
 * instance is fetched lazily with the application context, and it backs every status query and the
 * reset. The form calls go straight to UserMessagingPlatform with the given activity. Debug
 * settings are built only when test device ids are supplied. Each method that takes an activity
 * logs a message and does nothing when that activity is null, and every callback passed to the SDK
 * is empty, so results and errors never reach the caller.
 */
package com.milafen.plankton.consentmanager.providers.google

import android.app.Activity
import android.content.Context
import com.milafen.plankton.consentmanager.DebugGeography
import com.milafen.plankton.internal.aspect.AspectCheck
import com.milafen.plankton.internal.aspect.AspectType
import com.milafen.plankton.internal.aspect.DebuggerAnnotation
import com.milafen.plankton.internal.helper.Logger
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class GoogleConsentManager @Inject constructor(
    @ApplicationContext private val context: Context
) {

    companion object {
        const val TAG = "GoogleConsentManager"
    }

    /**
     * This instance is created on first access and then reused. It uses the injected application
     * context rather than an activity, so it can be fetched before any activity is available.
     */
    private val consentInformationLazy: Lazy<ConsentInformation> = lazy {
        UserMessagingPlatform.getConsentInformation(context)
    }

    /**
     * Creates a [ConsentDebugSettings] object based on the provided parameters.
     * @param debugGeography The Debug geography as a string. Must correspond to one of the [DebugGeography] values.
     * @param testDeviceHashedIds The test device hashed ids separated by comma.
     * @return The configured [ConsentDebugSettings] object.
     */
    private fun createDebugSettings(
        activity: Activity?,
        debugGeography: String,
        testDeviceHashedIds: String
    ): ConsentDebugSettings {
        // The string is split on commas without trimming or dropping blanks. For example, "a, b,"
        // yields "a", " b" and an empty id, and each of these is added as a test device.
        val testDeviceIdList =
            testDeviceHashedIds.split(',')

        val parsedDebugGeography: DebugGeography = DebugGeography.fromString(debugGeography)

        var debugSettingsBuilder =
            ConsentDebugSettings.Builder(activity)

        // The builder is reassigned on each step because each setter returns the builder to chain
        // from.
        testDeviceIdList.forEach {
            debugSettingsBuilder = debugSettingsBuilder.addTestDeviceHashedId(it)
        }

        // This maps the local enum onto the SDK's integer constants. The when is exhaustive, so
        // adding a DebugGeography value makes this expression fail to compile until the new value
        // is mapped.
        val consentDebugGeography: Int = when (parsedDebugGeography) {
            DebugGeography.DISABLED -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED
            DebugGeography.EEA -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
            DebugGeography.OTHER -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_OTHER
        }

        debugSettingsBuilder = debugSettingsBuilder.setDebugGeography(
            consentDebugGeography
        )

        Logger.log(
            TAG,
            "UMP enabling debug settings. Debug geography: " +
                    "$parsedDebugGeography, testDeviceHashedIds: $testDeviceIdList"
        )

        return debugSettingsBuilder.build()
    }

    @DebuggerAnnotation(type = AspectType.UMP)
    fun loadAndShowConsentFormIfRequired(activity: Activity?) {
        if (activity != null) {
            // The completion callback ignores any form error it receives.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity
            ) { }
        } else {
            Logger.log(
                TAG,
                "Activity is null, can't load and show consent form if required"
            )
        }
    }

    @DebuggerAnnotation(type = AspectType.UMP)
    fun requestConsentInfoUpdate(
        activity: Activity?,
        debugGeography: String = "DISABLED",
        testDeviceHashedIds: String = "",
        tagForUnderAgeOfConsent: Boolean = false
    ) {
        Logger.log(TAG, "requestConsentInfoUpdate called")
        if (activity != null) {
            var params: ConsentRequestParameters.Builder =
                ConsentRequestParameters.Builder()

            // Debug settings are attached only when test ids are present, so a geography passed
            // alone is dropped. For example, "EEA" with an empty testDeviceHashedIds sends no
            // debug settings.
            if (testDeviceHashedIds != "") {
                params = params.setConsentDebugSettings(
                    createDebugSettings(activity, debugGeography, testDeviceHashedIds)
                )
            }
            // Only a true flag is set; false leaves the builder's default in place.
            if (tagForUnderAgeOfConsent) {
                params = params.setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent)
            }

            // Both the success and failure callbacks are empty, so a failed update is neither
            // logged nor reported. Callers see the outcome only through later status queries.
            getConsentInformation().requestConsentInfoUpdate(
                activity,
                params.build(),
                { },
                { _ -> }
            )
        } else {
            Logger.log(TAG, "Activity is null, can't gather consent")
        }
    }

    @DebuggerAnnotation(type = AspectType.UMP)
    fun showPrivacyOptionsForm(activity: Activity?) {
        if (activity != null) {
            UserMessagingPlatform.showPrivacyOptionsForm(activity) { }
        } else {
            Logger.log(
                TAG,
                "Activity is null, can't show privacy options form"
            )
        }
    }

    /**
     * Whether ads can be requested, as reported by [ConsentInformation.canRequestAds].
     */
    @AspectCheck(type = AspectType.UMP)
    fun canRequestAds(): Boolean {
        return getConsentInformation().canRequestAds()
    }

    fun getConsentInformation(): ConsentInformation {
        return consentInformationLazy.value
    }

    @AspectCheck(type = AspectType.UMP)
    fun isPrivacyOptionsRequired(): Boolean {
        // Returns true only for REQUIRED. NOT_REQUIRED and UNKNOWN both give false, which includes
        // the state before any update has completed.
        return getConsentInformation().privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

    @DebuggerAnnotation(type = AspectType.UMP)
    fun resetConsentInformation() {
        // Clears the stored consent state on the shared instance, so the next
        // requestConsentInfoUpdate starts without prior consent.
        getConsentInformation().reset()
    }
}
