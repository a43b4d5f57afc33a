/*
 * An Activity declaring a PlayServicesHelper injection field and no behaviour.
 */
package com.milafen.plankton.playservices

import android.app.Activity
import javax.inject.Inject

class TransparentActivity : Activity() {
    @Inject
    lateinit var playServicesHelper: PlayServicesHelper
}
