/*
 * Keeps a service in the foreground with a notification whose ID is the current process ID.
 * promoteToForeground does this directly only below API 18, and demoteFromForeground leaves the
 * foreground and removes the notification. The inner ServiceConnection, once bound to an assist
 * service, puts that service and the held service in the foreground with the same ID and
 * notification. It then takes the assist service out of the foreground and unbinds it. All
 * notifications come from createNotification, which opens FileTransferProcess when tapped.
 */
package tv.athena.filetransfer.impl.util

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.os.Process
import tv.athena.filetransfer.impl.service.FileTransferProcess
import tv.athena.filetransfer.impl.service.ForegroundAssistService
import tv.athena.klog.api.KLog

class ServiceForegroundHelper(targetService: Service) {

    companion object {
        private const val TAG = "ServiceForegroundHelper"
        /**
         * One process-wide value, so both services post under the same notification ID.
         */
        private val pid: Int = Process.myPid()
    }

    private var service: Service? = targetService

    private var connection: ForegroundConnection? = null

    fun promoteToForeground(assistServiceCls: Class<out ForegroundAssistService>?) {
        val notification = createNotification(0)
        // Runs only below API 18, and only when a notification could be built; startForeground
        // receives a second, freshly built one.
        if (Build.VERSION.SDK_INT < 18 && notification != null) {
            service?.startForeground(pid, createNotification(0))
        }
    }

    fun demoteFromForeground() {
        // Passing true also removes the foreground notification.
        service?.stopForeground(true)
    }

    /**
     * Returns null if anything throws while building, so callers must check.
     */
    private fun createNotification(iconId: Int): Notification? {
        var notification: Notification? = null
        try {
            val intent = Intent(service, FileTransferProcess::class.java)
            // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent
            // and refresh its extras.
            val pendingIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            val builder = Notification.Builder(service)
            // build() exists from API 16; older versions read the builder's notification property.
            notification = if (Build.VERSION.SDK_INT >= 16)
                builder.setSmallIcon(iconId)
                    .setContentIntent(pendingIntent)
                    .build()
            else
                builder.setSmallIcon(iconId)
                    .setContentIntent(pendingIntent)
                    .notification
        } catch (ignored: Exception) {
        }
        return notification
    }

    private inner class ForegroundConnection : ServiceConnection {

        // Starts both services in the foreground with the same id, then stops the assist service and unbinds
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            KLog.i(TAG, "onServiceConnected")
            val service = (binder as ForegroundAssistService.LocalBinder).service
            val notification = createNotification(10211211)
            if (notification != null) {
                service.startForeground(pid, notification)
                val helperService = this@ServiceForegroundHelper.service
                helperService?.startForeground(pid, notification)
            }
            // The assist service leaves the foreground and drops its notification, while the held
            // service stays in the foreground.
            service.stopForeground(true)
            val helperService = this@ServiceForegroundHelper.service
            helperService?.unbindService(connection)
            // Cleared after unbinding so this connection is not unbound again.
            connection = null
        }

        override fun onServiceDisconnected(name: ComponentName) {
            KLog.log(TAG, "onServiceDisconnected")
        }
    }
}
