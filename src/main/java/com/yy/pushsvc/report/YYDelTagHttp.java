package com.yy.pushsvc.report;

import android.content.Context;

import com.yy.pushsvc.receiver.YYPushKitErrorCodes;

import org.json.JSONArray;
import org.json.JSONObject;

/** Sends the delTag request for the given tags to the push server. */
public class YYDelTagHttp {
    private static final YYDelTagHttp INSTANCE = new YYDelTagHttp();

    public static YYDelTagHttp getInstance() {
        return INSTANCE;
    }

    public YYPushKitErrorCodes delTag(Context context, JSONArray array) {
        try {
            JSONObject body = PushServerApi.base(context);
            body.put("tags", array);
            if (PushServerApi.post("delTag", body)) {
                return YYPushKitErrorCodes.SUCCESS;
            }
        } catch (Exception ignored) {
        }
        return YYPushKitErrorCodes.ERROR;
    }
}
