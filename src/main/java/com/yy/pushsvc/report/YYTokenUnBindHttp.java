package com.yy.pushsvc.report;

import android.content.Context;

import com.yy.pushsvc.receiver.YYPushKitErrorCodes;
import com.yy.pushsvc.simplify.TokenStore;

import org.json.JSONObject;

/** Unbinds an account from this install on the push server. */
public class YYTokenUnBindHttp {
    private static final YYTokenUnBindHttp INSTANCE = new YYTokenUnBindHttp();

    public static YYTokenUnBindHttp getinstance() {
        return INSTANCE;
    }

    public YYPushKitErrorCodes unBindAccount(Context context, String account) {
        try {
            JSONObject body = PushServerApi.base(context);
            body.put("account", account);
            if (PushServerApi.post("unBindAccount", body)) {
                TokenStore.getInstance().setBindAccount("");
                return YYPushKitErrorCodes.SUCCESS;
            }
        } catch (Exception ignored) {
        }
        return YYPushKitErrorCodes.ERROR;
    }
}
