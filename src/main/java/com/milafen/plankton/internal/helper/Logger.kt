/*
 * Wraps android.util.Log at debug, warning and error levels, optionally prefixing each message
 * with the calling class and method taken from the stack; log and error just forward to d and e.
 */
package com.milafen.plankton.internal.helper

import android.util.Log

object Logger {
    var isVerbose = false

    fun d(tag: String, message: String, printCaller: Boolean = false) {
        Log.d(tag, withCaller(message, printCaller))
    }

    fun w(tag: String, message: String, printCaller: Boolean = false) {
        Log.w(tag, withCaller(message, printCaller))
    }

    fun e(tag: String, message: String, printCaller: Boolean = false) {
        Log.e(tag, withCaller(message, printCaller))
    }

    fun log(tag: String, message: String) = d(tag, message)

    fun error(tag: String, message: String) = e(tag, message)

    private fun withCaller(message: String, printCaller: Boolean): String {
        if (!printCaller) return message
        // Skips Logger's own frames and the java. and dalvik. frames that Thread.getStackTrace
        // puts on top, so the first frame left is the caller.
        val caller = Thread.currentThread().stackTrace.firstOrNull {
            it.className != Logger::class.java.name && !it.className.startsWith("java.") && !it.className.startsWith("dalvik.")
        }
        // E.g. a caller com.x.Foo.bar gives "[Foo.bar] msg"; when no frame qualifies both parts
        // print as null, giving "[null.null] msg".
        return "[${caller?.className?.substringAfterLast('.')}.${caller?.methodName}] $message"
    }
}
