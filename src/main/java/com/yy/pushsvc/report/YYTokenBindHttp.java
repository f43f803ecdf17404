package com.yy.pushsvc.report;

import android.content.Context;

import com.yy.pushsvc.receiver.YYPushKitErrorCodes;
import com.yy.pushsvc.simplify.TokenStore;

import org.json.JSONObject;

/** Binds an account to this install on the push server; the account is kept once bound. */
public class YYTokenBindHttp {
    private static final YYTokenBindHttp INSTANCE = new YYTokenBindHttp();

    public static YYTokenBindHttp getinstance() {
        return INSTANCE;
    }

    public YYPushKitErrorCodes bindAccount(Context context, String account) {
        try {
            JSONObject body = PushServerApi.base(context);
            body.put("account", account);
            if (PushServerApi.post("bindAccount", body)) {
                TokenStore.getInstance().setBindAccount(account);
                return YYPushKitErrorCodes.SUCCESS;
            }
        } catch (Exception ignored) {
        }
        return YYPushKitErrorCodes.ERROR;
    }
}
