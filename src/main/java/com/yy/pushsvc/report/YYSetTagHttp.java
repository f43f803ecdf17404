package com.yy.pushsvc.report;

import android.content.Context;

import com.yy.pushsvc.receiver.YYPushKitErrorCodes;

import org.json.JSONArray;
import org.json.JSONObject;

/** Sends the setTag request for the given tags to the push server. */
public class YYSetTagHttp {
    private static final YYSetTagHttp INSTANCE = new YYSetTagHttp();

    public static YYSetTagHttp getInstance() {
        return INSTANCE;
    }

    public YYPushKitErrorCodes setTag(Context context, JSONArray array, boolean needLogin) {
        try {
            JSONObject body = PushServerApi.base(context);
            body.put("tags", array);
            if (PushServerApi.post("setTag", body)) {
                return YYPushKitErrorCodes.SUCCESS;
            }
        } catch (Exception ignored) {
        }
        return YYPushKitErrorCodes.ERROR;
    }
}
