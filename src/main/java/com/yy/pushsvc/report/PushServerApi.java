package com.yy.pushsvc.report;

import android.content.Context;

import com.yy.pushsvc.simplify.AppPushInfo;
import com.yy.pushsvc.simplify.TokenStore;
import com.yy.pushsvc.util.PushHttpUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

import org.json.JSONObject;

import tv.athena.util.BackendUrl;

/** POSTs of the push reports to the push server; answers whether the server took them. */
class PushServerApi {
    private static final String HOST = "https://push-api.example";

    static JSONObject base(Context context) throws Exception {
        JSONObject o = new JSONObject();
        o.put("appId", "" + AppPushInfo.getYYKey(context));
        o.put("fcmToken", "" + AppPushInfo.getFcmToken());
        o.put("account", TokenStore.getInstance().getBindAccount());
        o.put("sdkVersion", AppPushInfo.getYYPushVersion(context));
        return o;
    }

    static boolean post(String path, JSONObject body) {
        String ip = AppPushInfo.getPushTestEnvIp();
        boolean isTest = StringUtil.isIp(ip) || StringUtil.isDomain(ip);
        try {
            PushHttpUtil.PushHttpResp resp = PushHttpUtil.postModle(BackendUrl.of(HOST) + "/push/api/" + path, body.toString(), isTest);
            if (resp.statusCode != 200 || resp.result == null) {
                PushLog.inst().log("PushServerApi " + path + " http " + resp.statusCode);
                return false;
            }
            return new JSONObject(resp.result).optInt("code", -1) == 0;
        } catch (Exception e) {
            PushLog.inst().log("PushServerApi " + path + " failed: " + e);
            return false;
        }
    }
}
