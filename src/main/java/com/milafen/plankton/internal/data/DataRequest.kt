package com.milafen.plankton.internal.data

/**
 * What an analytics provider needs to start: here its API key.
 */
data class DataRequest(val apiKey: String? = null)
