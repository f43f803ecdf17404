package com.yy.pushsvc.report;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Reports the third-party tokens of this install to the push server. */
public class YYPushDeviceInfoHttp {
    private static final YYPushDeviceInfoHttp INSTANCE = new YYPushDeviceInfoHttp();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private Context context;

    public static YYPushDeviceInfoHttp getInstance() {
        return INSTANCE;
    }

    public void doReportThiradpartyTokenTask(Context context) {
        this.context = context.getApplicationContext();
        if (!tokens.isEmpty()) {
            report();
        }
    }

    public void addThirdpartyToken(String type, String token) {
        tokens.put(type, token);
        if (context != null) {
            report();
        }
    }

    private void report() {
        try {
            JSONObject body = PushServerApi.base(context);
            body.put("thirdPartyTokens", new JSONObject(tokens));
            PushServerApi.post("reportDeviceInfo", body);
        } catch (Exception ignored) {
        }
    }
}
