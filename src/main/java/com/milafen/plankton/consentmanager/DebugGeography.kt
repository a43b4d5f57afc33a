/*
 * Debug region choices for consent testing, parsed leniently from text.
 */
package com.milafen.plankton.consentmanager

enum class DebugGeography {
    DISABLED, EEA, OTHER;

    /**
     * Example: "eea" gives EEA, "Other" gives OTHER, and "moon" gives DISABLED.
     */
    companion object {
        /** Case-insensitive; unknown text gives [DISABLED]. */
        fun fromString(text: String): DebugGeography =
            entries.firstOrNull { it.name.equals(text, ignoreCase = true) } ?: DISABLED
    }
}
