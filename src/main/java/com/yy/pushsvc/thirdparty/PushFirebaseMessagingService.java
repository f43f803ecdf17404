package com.yy.pushsvc.thirdparty;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.yy.pushsvc.receiver.YYPushCallBackManager;
import com.yy.pushsvc.receiver.YYPushMsgDispacher;
import com.yy.pushsvc.simplify.TokenStore;
import com.yy.pushsvc.template.TemplateManager;
import com.yy.pushsvc.util.PushLog;

import java.util.Map;

/**
 * The SDK's FCM service. A message's "payload" (JSON text) goes to TemplateManager, which shows
 * template messages (key "yycustompushtype"); every message then goes to the app's message
 * callback. "msgid" (or "pushid") gives the message id.
 */
public class PushFirebaseMessagingService extends FirebaseMessagingService {
    /** Whether the last message received is shown by the SDK as a template notification. */
    protected boolean shownAsTemplate;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        String payload = data.get("payload");
        shownAsTemplate = false;
        if (payload == null) {
            return;
        }
        long msgId = parseId(data.containsKey("msgid") ? data.get("msgid") : data.get("pushid"));
        shownAsTemplate = TemplateManager.getInstance().templateNotificationIntercept(this, "FCM", payload, msgId, 0);
        PushLog.inst().log("PushFirebaseMessagingService.onMessageReceived msgId=" + msgId + ", template=" + shownAsTemplate);
        YYPushMsgDispacher.getInstance().onPushMsgIntercept(msgId, payload.getBytes(), "FCM", 0, this);
    }

    @Override
    public void onNewToken(String token) {
        TokenStore.getInstance().dispatchToken(this, "FCM", token);
        if (YYPushCallBackManager.getInstance().getPushTokenCallBack() != null) {
            YYPushCallBackManager.getInstance().getPushTokenCallBack().onSuccess("fcm:" + token);
        }
    }

    private static long parseId(String id) {
        try {
            return id == null ? 0 : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
