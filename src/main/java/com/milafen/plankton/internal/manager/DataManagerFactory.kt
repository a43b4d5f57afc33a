/*
 * An injectable holder of a DataManager with no methods.
 */
package com.milafen.plankton.internal.manager

import javax.inject.Inject

class DataManagerFactory @Inject constructor(
    private val dataManager: DataManager,
)
