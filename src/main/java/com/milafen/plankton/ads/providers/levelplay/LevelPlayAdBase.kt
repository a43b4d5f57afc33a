/*
 * An empty abstract base class that LevelPlayBanner extends.
 */
package com.milafen.plankton.ads.providers.levelplay

abstract class LevelPlayAdBase
