/*
 * A one-method callback reporting whether an operation succeeded; as a fun interface it accepts a
 * lambda.
 */
package com.milafen.plankton.internal.callback

fun interface DoneCallback {
    fun onDone(success: Boolean)
}
