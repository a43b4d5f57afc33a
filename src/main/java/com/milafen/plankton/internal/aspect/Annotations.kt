/*
 * Function annotations kept at runtime, so they can be read by reflection while the app runs; two
 * of them name an AspectType, and one also carries an optional method name and message.
 */
package com.milafen.plankton.internal.aspect

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ApiAnnotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class DebuggerAnnotation(val type: AspectType, val methodName: String = "", val message: String = "")

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class AspectCheck(val type: AspectType)
