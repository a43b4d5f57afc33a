/*
 * Injectable class with no dependencies or members.
 */
package com.milafen.plankton.cloudmessaging

import javax.inject.Inject

class CloudMessagingManager @Inject constructor()
