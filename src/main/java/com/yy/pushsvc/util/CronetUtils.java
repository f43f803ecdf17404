package com.yy.pushsvc.util;

import android.content.Context;

import tv.athena.util.BackendUrl;

/** Long-poll of offline messages from the push server (plain HTTP GET here). */
public class CronetUtils {
    private static final String RELEASE_HOST = "https://push-api.example";
    private static final String TEST_URL = "https://push-admin-test.example/api/app/getOutlineMsg";
    private static final CronetUtils RELEASE = new CronetUtils(false);
    private static final CronetUtils TEST = new CronetUtils(true);
    private final boolean isTest;

    public interface Callback {
        void onSuccess(int responseCode, String body);

        void onFailed(int errorCode, String errorMsg);
    }

    private CronetUtils(boolean isTest) {
        this.isTest = isTest;
    }

    public static CronetUtils getsInstance(boolean isTest) {
        return isTest ? TEST : RELEASE;
    }

    public void init(Context context) {
        PushLog.inst().log("CronetUtils.init isTest=" + isTest);
    }

    public void getOutlineMsg(boolean isGet, String params, Callback callback) {
        try {
            PushHttpUtil.PushHttpResp resp = PushHttpUtil.getTemplateJson(
                    (isTest ? TEST_URL : BackendUrl.of(RELEASE_HOST) + "/push/api/getOutlineMsg") + "?" + params, isTest);
            if (resp.statusCode == 200) {
                callback.onSuccess(resp.statusCode, resp.result);
            } else {
                callback.onFailed(resp.statusCode, resp.reason);
            }
        } catch (Exception e) {
            callback.onFailed(-1, e.toString());
        }
    }
}
