package com.lanvivan.ads.impl.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import mt.service.ui.IActivityLifecycleService

/**
 * Keeps the app's live activities: each is added when created and dropped when destroyed, from
 * the moment this service is first asked for.
 */
class ActivityLifecycleServiceImpl : IActivityLifecycleService, Application.ActivityLifecycleCallbacks {
    private val live = mutableListOf<Activity>()

    init {
        (BasicConfig.getInstance().appContext as? Application)?.registerActivityLifecycleCallbacks(this)
    }

    override fun getActivities(): List<Activity> = ArrayList(live)

    override fun existOtherMainActivityInTask(activity: Activity): Boolean = live.any {
        it !== activity && !it.isFinishing && it.taskId == activity.taskId &&
            it.javaClass.name == IActivityLifecycleService.MAIN_ACTIVITY
    }

    override fun gotoMainActivity(context: Context, action: String?, data: Uri?, extras: HashMap<String, String>) {
        val intent = Intent(action).setClassName(context, IActivityLifecycleService.MAIN_ACTIVITY).setData(data)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        for ((key, value) in extras) {
            intent.putExtra(key, value)
        }
        context.startActivity(intent)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        live.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        live.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
