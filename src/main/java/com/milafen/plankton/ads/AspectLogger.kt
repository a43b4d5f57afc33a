/*
 * Logs an aspect message as an error or a warning, then hands back the join point's signature; a
 * null signature raises NullPointerException carrying castMessage.
 */
package com.milafen.plankton.ads

import com.milafen.plankton.internal.helper.Logger
import org.aspectj.lang.JoinPoint

object AspectLogger {
    /**
     * Logs the message and returns the join point's signature.
     */
    fun log(tag: String, message: String, isError: Boolean, joinPoint: JoinPoint, castMessage: String): Any {
        if (isError) Logger.e(tag, message) else Logger.w(tag, message)
        return joinPoint.signature ?: throw NullPointerException(castMessage)
    }
}
