package com.yy.pushsvc.report;

import android.content.Context;

import com.yy.pushsvc.simplify.AppPushInfo;
import com.yy.pushsvc.simplify.TokenStore;
import com.yy.pushsvc.util.PushHttpUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.athena.util.BackendUrl;

/** Fetches the messages sent while the app was offline and hands them on like pushed ones. */
public class PushGetUnreadMsgHttp {
    private static final PushGetUnreadMsgHttp INSTANCE = new PushGetUnreadMsgHttp();

    public static PushGetUnreadMsgHttp getInstance() {
        return INSTANCE;
    }

    public void getUnreadMsgFromPushServer(Context context) {
        try {
            JSONObject body = PushServerApi.base(context);
            body.put("maxNum", AppPushInfo.getGetUnreadMsgMaxNum());
            String ip = AppPushInfo.getPushTestEnvIp();
            PushHttpUtil.PushHttpResp resp = PushHttpUtil.postModle(
                    BackendUrl.of("https://push-api.example") + "/push/api/getUnreadMsg", body.toString(),
                    StringUtil.isIp(ip) || StringUtil.isDomain(ip));
            if (resp.statusCode == 200 && resp.result != null) {
                JSONArray msgs = new JSONObject(resp.result).getJSONObject("data").getJSONArray("msgs");
                TokenStore.getInstance().dispacthUnreadMsg(context, "FCM", "http", msgs);
            }
        } catch (Exception e) {
            PushLog.inst().log("PushGetUnreadMsgHttp failed: " + e);
        }
    }
}
