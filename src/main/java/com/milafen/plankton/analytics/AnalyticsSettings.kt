/*
 * Injectable class without members, exposed through the application component.
 */
package com.milafen.plankton.analytics

import javax.inject.Inject

class AnalyticsSettings @Inject constructor()
