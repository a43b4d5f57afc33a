/*
 * An injectable holder taking the application context and the device-info, preferences and
 * application helpers; it defines no methods, so Dagger must still build all four to construct it.
 */
package com.milafen.plankton.internal.manager

import android.content.Context
import com.milafen.plankton.internal.helper.ApplicationHelper
import com.milafen.plankton.internal.helper.DeviceInfoHelper
import com.milafen.plankton.internal.helper.PreferencesHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class DataManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val deviceInfoHelper: DeviceInfoHelper,
    private val preferencesHelper: PreferencesHelper,
    private val applicationHelper: ApplicationHelper,
)
