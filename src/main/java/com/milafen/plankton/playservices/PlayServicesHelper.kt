/*
 * An empty injectable class Dagger builds with no dependencies.
 */
package com.milafen.plankton.playservices

import javax.inject.Inject

class PlayServicesHelper @Inject constructor()
