/*
 * Appends the annotation type and the suffix onto the caller's builder, keeping its earlier text,
 * and returns all of it.
 */
package com.milafen.plankton.ads

import com.milafen.plankton.internal.aspect.DebuggerAnnotation

object DependencyMessageBuilder {
    fun build(annotation: DebuggerAnnotation, builder: StringBuilder, suffix: String): String =
        builder.append(annotation.type).append(suffix).toString()
}
