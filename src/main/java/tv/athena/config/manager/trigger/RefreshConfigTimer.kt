/*
 * Keeps a repeating broadcast alarm that asks the app to refresh its config. start runs once:
 * about a second later it schedules the alarm and registers a listener on "refresh_interval_time".
 * When that key changes, the listener schedules the alarm again with the new interval, which
 * replaces the old alarm.
 */
package tv.athena.config.manager.trigger

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import tv.athena.config.manager.AppConfig
import tv.athena.config.manager.event.ConfigKeyChangedCallBack
import tv.athena.klog.api.KLog
import tv.athena.util.AppContext
import tv.athena.util.TimeUtils
import tv.athena.util.taskexecutor.CoroutinesTask

class RefreshConfigTimer {
    /**
     * This is set before the deferred work runs, so later calls to start do nothing.
     */
    private var mHadInit = false

    fun start() {
        if (!mHadInit) {
            mHadInit = true
            asyncInit()
        }
    }

    @SuppressLint("CheckResult")
    private fun asyncInit() {
        CoroutinesTask<Any> {
            scheduleAlarm()
            registerKeyListener()
        }.runDelay(1000)
    }

    private fun scheduleAlarm() {
        // With no context, no alarm is set and nothing is logged.
        AppContext.getContext()?.let {
            setRepeatingAlarm(it)
        }
    }

    private fun registerKeyListener() {
        KLog.infoFormat("AppConfig", "register Key %s Changed Event! ", "refresh_interval_time")
        AppConfig.addCallBack(
            "refresh_interval_time",
            object : ConfigKeyChangedCallBack {
                override fun keyChanged(valuse: String) {
                    KLog.infoFormat("AppConfig", "Key %s Changed! ", "refresh_interval_time")
                    scheduleAlarm()
                }
            })
    }

    /**
     * The request code and intent identify the PendingIntent, so each call gets the same one, and
     * cancel removes the alarm set earlier.
     */
    private val JOB_ID_REFRESH_CONFIG = 11112222

    private fun setRepeatingAlarm(context: Context) {
        KLog.info("AppConfig", "set repeating refresh config Alarm  ")
        // Addressed to this app, so the manifest receiver gets it on API 26+ too.
        val refreshIntent = Intent("action.com.example.config.refresh").setPackage(context.packageName)
        val operation = PendingIntent.getBroadcast(context, JOB_ID_REFRESH_CONFIG, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // the configured interval is in seconds, the alarm takes milliseconds
        val config = AppConfig.getLong("refresh_interval_time", TimeUtils.Hours.toSeconds(6)) * 1000
        alarmManager.cancel(operation)
        // RTC does not wake the device. The first trigger is the current time, so a refresh fires
        // right away each time this runs, including after a key change.
        alarmManager.setRepeating(
            AlarmManager.RTC, System.currentTimeMillis(),
            config, operation)
    }
}
