/*
 * Tracks the current activity through the lifecycle callbacks PlanktonApplication registers: a
 * resume makes it current, marks it resumed and reruns every block queued by onActivityReady,
 * while pause and destroy clear the flag or the reference only for the activity held. context
 * falls back to the application context when none is held, and ActivityHolder runs work on that
 * activity's UI thread.
 */
package util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.internal.PlanktonApplication
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows the host's activities, so the library can reach the current one.
 */
object ActivityUtils : Application.ActivityLifecycleCallbacks {
    var activity: Activity? = null
        private set

    private var resumed = false
    /**
     * Blocks are never removed, so each reruns on every resume; the copy-on-write list lets a
     * block queue another while the list is being walked.
     */
    private val readyBlocks = CopyOnWriteArrayList<() -> Unit>()

    val activityHolder = ActivityHolder()

    /**
     * Runs the block each time an activity resumes, and at once if one is resumed now.
     */
    fun onActivityReady(block: () -> Unit) {
        readyBlocks.add(block)
        if (activity != null && resumed) block()
    }

    fun context(): Context = activity ?: PlanktonApplication.appContext

    /**
     * The application's manifest meta-data string; throws when it is absent.
     */
    fun readMetaData(name: String): String {
        val context = PlanktonApplication.appContext
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString(name) ?: throw IllegalStateException("Meta-data $name not found")
    }

    /**
     * E.g. REWARDED_INTERSTITIAL gives "rewarded_interstitial"; Locale.ROOT keeps the result the
     * same under any device locale.
     */
    fun formatAdType(format: AdFormat): String = format.name.lowercase(Locale.ROOT)

    override fun onActivityResumed(activity: Activity) {
        this.activity = activity
        resumed = true
        readyBlocks.forEach { it() }
    }

    override fun onActivityPaused(activity: Activity) {
        // A pause from any other activity is ignored, so it cannot mark the held one as not
        // resumed.
        if (this.activity === activity) resumed = false
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (this.activity === activity) this.activity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    class ActivityHolder {
        /**
         * Runs the block on the UI thread with the current activity, if there is one.
         */
        fun withActivity(block: (Activity) -> Unit) {
            val current = activity ?: return
            current.runOnUiThread { block(current) }
        }
    }
}
