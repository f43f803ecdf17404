package com.yy.pushsvc.receiver;

import com.yy.pushsvc.YYPush;

/** Holds the app's token callback. */
public class YYPushCallBackManager {
    private static final YYPushCallBackManager INSTANCE = new YYPushCallBackManager();
    private volatile YYPush.IYYPushTokenCallback tokenCallback;

    public static YYPushCallBackManager getInstance() {
        return INSTANCE;
    }

    public YYPush.IYYPushTokenCallback getPushTokenCallBack() {
        return tokenCallback;
    }

    void setPushTokenCallBack(YYPush.IYYPushTokenCallback callback) {
        tokenCallback = callback;
    }
}
