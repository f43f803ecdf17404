package com.yy.pushsvc.report;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/** Sends stored click/arrival statistics to the push server. */
public class YYPushReportStatisticsHttp {
    private static final YYPushReportStatisticsHttp INSTANCE = new YYPushReportStatisticsHttp();

    public static YYPushReportStatisticsHttp getInstance() {
        return INSTANCE;
    }

    public boolean doReportStatisticsByHttp(Context context, JSONArray statistics) {
        try {
            JSONObject body = PushServerApi.base(context);
            body.put("statistics", statistics);
            return PushServerApi.post("reportStatistics", body);
        } catch (Exception e) {
            return false;
        }
    }
}
