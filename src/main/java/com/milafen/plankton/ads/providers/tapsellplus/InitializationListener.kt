/*
 * Adapts Tapsell's initialization callback to a plain function, which is called once Tapsell
 * reports completion.
 */
package com.milafen.plankton.ads.providers.tapsellplus

import ir.tapsell.mediation.TapsellInitializationListener

class InitializationListener(private val onComplete: () -> Unit) : TapsellInitializationListener {
    override fun onInitializationComplete() = onComplete()
}
