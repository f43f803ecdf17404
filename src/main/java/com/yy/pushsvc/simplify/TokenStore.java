package com.yy.pushsvc.simplify;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.pushsvc.receiver.YYPushMsgDispacher;
import com.yy.pushsvc.template.TemplateManager;
import com.yy.pushsvc.util.PushLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tokens, bound account and click/arrival statistics kept in SharedPreferences "yypush_store".
 * Statistics stay there until they are read for reporting.
 */
public class TokenStore {
    private static final TokenStore INSTANCE = new TokenStore();
    private SharedPreferences sp;

    public static TokenStore getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("yypush_store", Context.MODE_PRIVATE);
        String fcm = sp.getString("token_FCM", null);
        if (fcm != null) {
            AppPushInfo.setFcmToken(fcm);
        }
    }

    public synchronized void dispatchToken(Context context, String type, String token) {
        if (sp == null) {
            init(context);
        }
        sp.edit().putString("token_" + type, token).apply();
        if ("FCM".equals(type)) {
            AppPushInfo.setFcmToken(token);
        }
        PushLog.inst().log("TokenStore.dispatchToken type=" + type);
    }

    /** The statistics not yet reported, removed from the store; null when there are none. */
    public synchronized JSONArray getUnReportedStasticsFromDb(Context context) {
        if (sp == null) {
            init(context);
        }
        String s = sp.getString("statistics", null);
        if (s == null) {
            return null;
        }
        sp.edit().remove("statistics").apply();
        try {
            JSONArray array = new JSONArray(s);
            return array.length() > 0 ? array : null;
        } catch (Exception e) {
            return null;
        }
    }

    public boolean getJiGuangPushSwitch() {
        return sp != null && sp.getBoolean("jiguang_switch", false);
    }

    public synchronized void uploadFcmReportStatistics(Context context, String channel, long msgId, long pushId,
                                                       int state, boolean isUnreadMsg) {
        if (sp == null) {
            init(context);
        }
        try {
            JSONArray array = new JSONArray(sp.getString("statistics", "[]"));
            JSONObject o = new JSONObject();
            o.put("channel", channel);
            o.put("msgId", msgId);
            o.put("pushId", pushId);
            o.put("state", state);
            o.put("unread", isUnreadMsg);
            array.put(o);
            sp.edit().putString("statistics", array.toString()).apply();
        } catch (Exception e) {
            PushLog.inst().log("TokenStore.uploadFcmReportStatistics " + e);
        }
    }

    public String getBindAccount() {
        return sp == null ? "" : sp.getString("bind_account", "");
    }

    public void setBindAccount(String account) {
        if (sp != null) {
            sp.edit().putString("bind_account", account).apply();
        }
    }

    /** Template messages are shown by TemplateManager; the rest go to the app's message callback. */
    public void dispacthUnreadMsg(Context context, String channelType, String from, JSONArray msgs) {
        PushLog.inst().log("TokenStore.dispacthUnreadMsg from " + from + " count=" + msgs.length());
        YYPushMsgDispacher dispacher = YYPushMsgDispacher.getInstance();
        JSONArray rest = TemplateManager.getInstance()
                .handleUnreadTemplateNotification(context, msgs, channelType, dispacher, 0);
        for (int i = 0; i < rest.length(); i++) {
            JSONObject m = rest.optJSONObject(i);
            if (m != null) {
                dispacher.onPushMsgIntercept(m.optLong("msgid"), m.optString("payload").getBytes(),
                        channelType, 0, context);
            }
        }
    }
}
