/*
 * An empty injectable class Dagger builds with no dependencies.
 */
package com.milafen.plankton.remoteconfig

import javax.inject.Inject

class RemoteConfigManager @Inject constructor()
