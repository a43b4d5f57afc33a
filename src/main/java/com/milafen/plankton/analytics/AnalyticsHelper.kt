/*
 * Maps a provider name to its AspectType and asks the current AspectContext about it.
 */
package com.milafen.plankton.analytics

import com.milafen.plankton.internal.aspect.AspectContext
import com.milafen.plankton.internal.aspect.AspectType
import com.milafen.plankton.internal.manager.DataManager
import javax.inject.Inject

class AnalyticsHelper @Inject constructor(private val dataManager: DataManager) {
    /**
     * Whether the SDK of the provider with this name is on the class path.
     */
    fun isAvailable(name: String): Boolean {
        // The match is exact and case-sensitive on the enum constant name; a name with no constant
        // gives false.
        val type = AspectType.entries.firstOrNull { it.name == name } ?: return false
        return AspectContext.current().isAvailable(type)
    }
}
