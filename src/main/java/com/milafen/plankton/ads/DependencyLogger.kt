/*
 * Logs a dependency warning through Logger.w, passing printCaller on, and returns a length that
 * the caller checks before it notifies Unity.
 */
package com.milafen.plankton.ads

import com.milafen.plankton.internal.aspect.DebuggerAnnotation
import com.milafen.plankton.internal.helper.Logger

object DependencyLogger {
    /**
     * Logs a warning and returns the length of the annotation's Unity method name, so the caller
     * tells Unity only when one is named.
     */
    fun log(tag: String, message: String, printCaller: Boolean, annotation: DebuggerAnnotation): Int {
        Logger.w(tag, message, printCaller)
        return annotation.methodName.length
    }
}
