/*
 * The ad formats the slots report, and a parser that reads them from the game's ad-type text.
 */
package com.milafen.plankton.ads.data

import com.milafen.plankton.internal.helper.Logger

enum class AdFormat {
    BANNER, INTERSTITIAL, REWARDED, REWARDED_INTERSTITIAL, UNKNOWN;

    companion object {
        /**
         * Reads an ad-type text such as "rewarded" or "banner_top"; unknown text gives UNKNOWN.
         */
        fun fromString(text: String, validate: Boolean): AdFormat {
            // A name match wins, ignoring case; failing that, a banner text with a position such
            // as "banner_top" still reads as BANNER. UNKNOWN is left out of the name match, so
            // "unknown" reaches UNKNOWN only through the fallback and, with validate, is logged as
            // an error.
            val format = entries.firstOrNull { it != UNKNOWN && it.name.equals(text, ignoreCase = true) }
                ?: if (BannerSize.entries.any { "${BANNER}_$it".equals(text, ignoreCase = true) }) BANNER else UNKNOWN
            if (validate && format == UNKNOWN) {
                Logger.e("AdFormat", "Unknown ad type: $text")
            }
            return format
        }
    }
}
