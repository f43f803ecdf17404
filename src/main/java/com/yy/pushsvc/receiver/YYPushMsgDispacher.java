package com.yy.pushsvc.receiver;

import android.content.Context;

import com.yy.pushsvc.IMsgArriveCallback;
import com.yy.pushsvc.util.PushLog;

/** Hands received push messages to the app's message callback. */
public class YYPushMsgDispacher {
    private static final YYPushMsgDispacher INSTANCE = new YYPushMsgDispacher();
    private Context context;
    private IMsgArriveCallback callback;

    public static YYPushMsgDispacher getInstance() {
        return INSTANCE;
    }

    public void init(Context context, IMsgArriveCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void onPushMsgIntercept(long msgId, byte[] payload, String channelType, int pushType, Context context) {
        PushLog.inst().log("YYPushMsgDispacher.onPushMsgIntercept msgId=" + msgId + ", channel=" + channelType);
        if (callback != null) {
            callback.onMsgArrived(msgId, payload, channelType, pushType);
        }
    }
}
