/*
 * Caches, per AspectType, whether that SDK's classes load, behind one shared instance.
 */
package com.milafen.plankton.internal.aspect

import java.util.concurrent.ConcurrentHashMap

/**
 * Remembers which SDKs were found on the class path.
 */
class AspectContext private constructor() {
    private val found = ConcurrentHashMap<AspectType, Boolean>()

    /**
     * The first query for a type tries Class.forName on each listed name, stopping at the first
     * failure, and stores the answer; later queries reuse it, so a type counts as present only if
     * every class loads.
     */
    fun isAvailable(type: AspectType): Boolean = found.getOrPut(type) {
        type.classNames.all { runCatching { Class.forName(it) }.isSuccess }
    }

    companion object {
        private val instance = AspectContext()

        @JvmStatic
        fun current(): AspectContext = instance
    }
}
