/*
 * Injectable holder of the application Context, with no other members.
 */
package com.milafen.plankton.analytics.providers.spy

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SdkInitializer @Inject constructor(
    @ApplicationContext private val context: Context,
)
