package com.yy.pushsvc.report;

import android.content.Context;

import com.yy.pushsvc.util.PushLog;

/** Registers this install with the push server. */
public class YYTokenLoginHttp {
    private static final YYTokenLoginHttp INSTANCE = new YYTokenLoginHttp();

    public static YYTokenLoginHttp getinstance() {
        return INSTANCE;
    }

    public void registerYYPush(Context context) {
        try {
            boolean ok = PushServerApi.post("register", PushServerApi.base(context));
            PushLog.inst().log("YYTokenLoginHttp.registerYYPush ok=" + ok);
        } catch (Exception e) {
            PushLog.inst().log("YYTokenLoginHttp.registerYYPush " + e);
        }
    }
}
