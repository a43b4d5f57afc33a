/*
 * Banner positions, and the parser that reads them from ad-type text.
 */
package com.milafen.plankton.ads.data

import com.milafen.plankton.internal.helper.Logger

enum class BannerSize {
    TOP, BOTTOM;

    companion object {
        /**
         * Reads the position suffix of a banner text: "banner_top" gives TOP, "banner" and
         * "banner_bottom" give BOTTOM.
         */
        fun fromString(text: String, validate: Boolean): BannerSize {
            val position = entries.firstOrNull { "${AdFormat.BANNER}_$it".equals(text, ignoreCase = true) }
            // Plain "banner" is valid text with no suffix, so it falls back to BOTTOM without an
            // error, while "banner_left" with validate logs one and still gets BOTTOM.
            if (position == null && validate && !AdFormat.BANNER.name.equals(text, ignoreCase = true)) {
                Logger.e("BannerSize", "Unknown banner position: $text")
            }
            return position ?: BOTTOM
        }
    }
}
