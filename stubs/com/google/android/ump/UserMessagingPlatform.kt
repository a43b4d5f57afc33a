// Stand-in for Google's User Messaging Platform (UMP): only the members this library calls.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object UserMessagingPlatform {
    private var consentInformation: ConsentInformation? = null
    private var owner: Context? = null

    /** One instance per application. */
    @JvmStatic
    @Synchronized
    fun getConsentInformation(context: Context): ConsentInformation {
        val app = context.applicationContext
        val current = consentInformation
        if (current != null && owner === app) return current
        return ConsentInformation().also {
            consentInformation = it
            owner = app
        }
    }

    /** Shows the consent form when consent is required; the user's choice is recorded as obtained. */
    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: OnConsentFormDismissedListener) {
        val info = getConsentInformation(activity)
        Handler(Looper.getMainLooper()).post {
            // No form goes on screen: a required status becomes obtained at once and the listener
            // hears no error, where the real SDK waits for the user's choice.
            if (info.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                info.consentStatus = ConsentInformation.ConsentStatus.OBTAINED
            }
            listener.onConsentFormDismissed(null)
        }
    }

    /** Shows the privacy options form; an error when the privacy options are not required. */
    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: OnConsentFormDismissedListener) {
        val info = getConsentInformation(activity)
        Handler(Looper.getMainLooper()).post {
            val required = info.privacyOptionsRequirementStatus ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
            listener.onConsentFormDismissed(
                if (required) null else FormError(FormError.INVALID_OPERATION, "Privacy options form is not required.")
            )
        }
    }

    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }
}
