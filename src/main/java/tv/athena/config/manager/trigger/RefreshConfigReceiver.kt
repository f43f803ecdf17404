package tv.athena.config.manager.trigger

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import tv.athena.config.manager.AppConfig
import tv.athena.klog.api.KLog

/** Receives [RefreshConfigTimer]'s alarm ("action.com.example.config.refresh") and reloads the config. */
class RefreshConfigReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        KLog.info("AppConfig", "refresh config alarm")
        try {
            AppConfig.reload()
        } catch (e: UninitializedPropertyAccessException) {
            KLog.info("AppConfig", "config not initialised yet")
        }
    }
}
