package com.lanvivan.ads.impl.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * The lifecycle of the app as a whole, from its activities: started when the first activity
 * starts, resumed while one is resumed, paused when none is, stopped when none is started.
 */
object AppForegroundLifecycle : LifecycleOwner, Application.ActivityLifecycleCallbacks {
    private val registry = LifecycleRegistry(this)
    private var started = 0
    private var resumed = 0
    private var registered: Application? = null

    override fun getLifecycle(): Lifecycle = registry

    /** Follows the activities of application (once per application). */
    fun register(application: Application) {
        if (registered === application) {
            return
        }
        registered = application
        // Counts belong to the activities of the application followed before (none in an app's
        // own process; another one where tests create a new application each).
        started = 0
        resumed = 0
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        if (++started == 1) registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onActivityResumed(activity: Activity) {
        if (++resumed == 1) registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onActivityPaused(activity: Activity) {
        if (resumed > 0 && --resumed == 0) registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    override fun onActivityStopped(activity: Activity) {
        if (started > 0 && --started == 0) {
            if (resumed > 0) {
                resumed = 0
                registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            }
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
