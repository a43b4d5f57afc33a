/*
 * An empty injectable class Dagger builds with no dependencies.
 */
package com.milafen.plankton.internal.manager

import javax.inject.Inject

class LifecycleManager @Inject constructor()
