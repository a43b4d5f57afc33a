/*
 * Sets up the library when the process starts: onCreate stores the instance and application
 * context statically, builds the Dagger graph on that context and registers ActivityUtils for
 * lifecycle callbacks. The lateinit fields are set only in onCreate, so reading them before it
 * runs throws.
 */
package com.milafen.plankton.internal

import android.app.Application
import android.content.Context
import dagger.hilt.android.internal.modules.ApplicationContextModule
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import util.ActivityUtils

class PlanktonApplication : Application() {
    lateinit var component: AppComponents.ApplicationComponent

    /**
     * One thread only, so tasks passed to execute run one at a time in the order submitted.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = applicationContext
        component = DaggerAppComponent.builder().setContextModule(ApplicationContextModule(this)).build()
        registerActivityLifecycleCallbacks(ActivityUtils)
    }

    /**
     * Runs the task on a background thread.
     */
    fun execute(task: Runnable) = executor.execute(task)

    companion object {
        lateinit var appContext: Context

        private lateinit var instance: PlanktonApplication

        @JvmStatic
        fun getInstance(): PlanktonApplication = instance
    }
}
