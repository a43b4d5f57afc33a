// Stand-in for Google's User Messaging Platform (UMP): only the members this library calls.
package com.google.android.ump

import android.app.Activity
import android.os.Handler
import android.os.Looper

class ConsentInformation internal constructor() {
    enum class ConsentStatus { UNKNOWN, NOT_REQUIRED, REQUIRED, OBTAINED }

    enum class PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    @Volatile
    internal var consentStatus = ConsentStatus.UNKNOWN

    @Volatile
    var privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.UNKNOWN
        private set

    /**
     * Decides from the request's debug geography (this stand-in has no location): in the EEA
     * consent and privacy options are required, elsewhere neither is. Consent already obtained stays.
     */
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        successListener: OnConsentInfoUpdateSuccessListener,
        failureListener: OnConsentInfoUpdateFailureListener
    ) {
        Handler(Looper.getMainLooper()).post {
            if (activity.isFinishing) {
                failureListener.onConsentInfoUpdateFailure(FormError(FormError.INVALID_OPERATION, "Activity is finishing."))
                return@post
            }
            // The under-age-of-consent tag in params is never read, unlike the real SDK, which
            // sends it with the request.
            val eea = params.debugSettings?.debugGeography ==
                ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
            if (eea) {
                if (consentStatus != ConsentStatus.OBTAINED) consentStatus = ConsentStatus.REQUIRED
                privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.REQUIRED
            } else {
                consentStatus = ConsentStatus.NOT_REQUIRED
                privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.NOT_REQUIRED
            }
            successListener.onConsentInfoUpdateSuccess()
        }
    }

    fun canRequestAds(): Boolean =
        consentStatus == ConsentStatus.OBTAINED || consentStatus == ConsentStatus.NOT_REQUIRED

    fun reset() {
        consentStatus = ConsentStatus.UNKNOWN
        privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.UNKNOWN
    }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }
}
