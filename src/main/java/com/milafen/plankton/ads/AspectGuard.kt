package com.milafen.plankton.ads

import com.milafen.plankton.internal.aspect.AspectContext
import com.milafen.plankton.internal.aspect.DebuggerAnnotation
import org.aspectj.lang.JoinPoint

object AspectGuard {
    /**
     * True when the classes of the annotation's AspectType load.
     */
    fun isDependencyAvailable(
        joinPoint: JoinPoint?,
        joinPointName: String,
        annotation: DebuggerAnnotation?,
        annotationName: String,
        aspectContext: AspectContext?,
    ): Boolean {
        checkNotNull(joinPoint) { "$joinPointName must not be null" }
        checkNotNull(annotation) { "$annotationName must not be null" }
        return (aspectContext ?: AspectContext.current()).isAvailable(annotation.type)
    }
}
