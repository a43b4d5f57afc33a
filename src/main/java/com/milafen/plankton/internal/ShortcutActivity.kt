/*
 * Declares an Activity with a field-injection point for SharingManager and no behaviour of its
 * own.
 */
package com.milafen.plankton.internal

import android.app.Activity
import com.milafen.plankton.sharing.SharingManager
import javax.inject.Inject

class ShortcutActivity : Activity() {
    @Inject
    lateinit var sharingManager: SharingManager
}
