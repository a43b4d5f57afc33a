// Stand-in for Google's User Messaging Platform (UMP): only the members this library calls.
package com.google.android.ump

/**
 * Holds optional consent debug settings and an under-age tag, false unless set.
 */
class ConsentRequestParameters private constructor(
    internal val debugSettings: ConsentDebugSettings?,
    internal val tagForUnderAgeOfConsent: Boolean
) {
    class Builder {
        private var debugSettings: ConsentDebugSettings? = null
        private var tagForUnderAgeOfConsent = false

        fun setConsentDebugSettings(settings: ConsentDebugSettings?): Builder = apply { debugSettings = settings }

        fun setTagForUnderAgeOfConsent(tag: Boolean): Builder = apply { tagForUnderAgeOfConsent = tag }

        fun build() = ConsentRequestParameters(debugSettings, tagForUnderAgeOfConsent)
    }
}
