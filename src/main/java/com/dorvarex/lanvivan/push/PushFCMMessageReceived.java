/*
 * Receives Firebase Cloud Messaging messages and, after the inherited service has handled each
 * one, posts a local notification built from the message's data map unless the inherited
 * shownAsTemplate flag is set. The payload string is parsed into a NotifyInfo for the title and
 * text, and the pushid string becomes both the notification id and the PendingIntent request code.
 * Tapping the notification opens the home activity with both values as extras. Errors raised while
 * building or posting are logged, not thrown.
 */
package com.dorvarex.lanvivan.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dorvarex.lanvivan.R;
import com.dorvarex.lanvivan.bratadex.utils.Logger;
import com.dorvarex.lanvivan.navigation.NavigationIntentParser;
import com.google.firebase.messaging.RemoteMessage;
import com.yy.pushsvc.thirdparty.PushFirebaseMessagingService;

public class PushFCMMessageReceived extends PushFirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // A null message returns before the base service sees it.
        if (message == null) {
            return;
        }
        // The base service handles the message first; the local notification follows unless the
        // base shows it as a template.
        super.onMessageReceived(message);

        // Check if message contains a data payload.
        if (message.getData().size() > 0 && !shownAsTemplate) {
            Log.d("PushFCMMessageReceived", "Message data payload: " + message.getData());
            // Missing keys keep these defaults, an empty payload and push id 0, and id 0 then
            // makes every such notification replace the previous one.
            String payload = "";
            long pushId = 0;
            if (message.getData().containsKey("payload")) {
               payload = message.getData().get("payload");
            }
            if (message.getData().containsKey("pushid")) {
                String id = message.getData().get("pushid");
                // A null or non-numeric pushid throws NumberFormatException here, outside the try,
                // so it leaves onMessageReceived.
                pushId = Long.parseLong(id);
            }
            // Only showNotification is guarded; any Throwable from it is logged with an empty
            // message.
            try {
                this.showNotification(pushId, payload);
            } catch (Throwable t) {
                Logger.error(
                        "PushFCMMessageReceived",
                        "",
                        t
                );
            }
        }
    }

    private void showNotification(long pushId, String payload) {
        // 消息通知栏
        // 定义NotificationManager
        String channelId = "FCM_foreground";
        String channelName = "FCM";
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Channels exist only from API 26; recreating the same id on each message keeps the
        // channel's existing importance, light and vibration settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.enableLights(false);//如果使用中的设备支持通知灯，则说明此通知通道是否应显示灯
            notificationChannel.enableVibration(false);//是否应该震动
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        // A null result leaves the title and text empty.
        NotifyInfo notifyInfo = NavigationIntentParser.INSTANCE.parseNotifyInfo(payload);
        String title = "";
        String des = "";
        if (notifyInfo != null) {
            title = notifyInfo.title;
            des = notifyInfo.desc;
        }
        // The activity is named by a string, so renaming that class without updating this string
        // breaks the tap action.
        Intent intent = new Intent().setClassName(this, "com.dorvarex.lanvivan.home.ui.HomeActivity");
        intent.putExtra("payload", payload);
        intent.putExtra("pushid", String.valueOf(pushId));
        // The request code follows the notification id, so FLAG_CANCEL_CURRENT only cancels the
        // PendingIntent of a notification that this one replaces.
        PendingIntent pi = PendingIntent.getActivity(this, (int) pushId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // From API 26 the channel's settings decide sound and vibration; the priority and sound
        // set here apply on older versions.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(des)
                .setContentIntent(pi)
                .setDefaults(8)
                .setSound((Uri) null)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);

        Notification notification = builder.build();
        // The cast keeps only the low 32 bits, so push id 4294967297 (2^32 + 1) posts as id 1 and
        // replaces a notification for push id 1.
        NotificationManagerCompat.from(this).notify((int) pushId, notification);
    }
}
