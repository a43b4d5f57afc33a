/*
 * Answers whether the dependency an annotation names is available, using the given aspect context
 * or, when none is passed, the current one.
 */
package com.milafen.plankton.ads

import com.milafen.plankton.internal.aspect.AspectContext
import com.milafen.plankton.internal.aspect.DebuggerAnnotation

object AspectGuard {
    /**
     * True when the classes of the annotation's AspectType load.
     */
    fun isDependencyAvailable(annotation: DebuggerAnnotation, aspectContext: AspectContext?): Boolean =
        (aspectContext ?: AspectContext.current()).isAvailable(annotation.type)
}
