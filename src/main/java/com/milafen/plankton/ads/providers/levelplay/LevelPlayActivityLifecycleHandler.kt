/*
 * Forwards activity resume and pause to IronSource through companion functions, each tagged with
 * the LevelPlay aspect type.
 */
package com.milafen.plankton.ads.providers.levelplay

import android.app.Activity
import com.milafen.plankton.internal.aspect.AspectType
import com.milafen.plankton.internal.aspect.DebuggerAnnotation
import com.ironsource.mediationsdk.IronSource

class LevelPlayActivityLifecycleHandler {
    // Calls are skipped by the aspect when LevelPlay is not available
    companion object {
        @DebuggerAnnotation(type = AspectType.LevelPlay)
        fun onResume(activity: Activity) {
            IronSource.onResume(activity)
        }

        @DebuggerAnnotation(type = AspectType.LevelPlay)
        fun onPause(activity: Activity) {
            IronSource.onPause(activity)
        }
    }
}
