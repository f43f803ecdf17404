/*
 * Stand-in for the Hiido statistics SDK (com.yy.hiidostatis), which no registry serves.
 * Nothing is sent anywhere: each report is kept in memory, in order, with the addition fields
 * the registered listeners give; getReports() lets a test read them. The device id is a random
 * id made once and kept in the app's preferences.
 */
package com.yy.hiidostatis.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.hiidostatis.defs.listener.ActAdditionListener;
import com.yy.hiidostatis.defs.listener.ActAdditionProvider;
import com.yy.hiidostatis.defs.obj.Act;
import com.yy.hiidostatis.defs.obj.Property;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

public class HiidoSDK {

    private static final HiidoSDK INSTANCE = new HiidoSDK();

    public static HiidoSDK instance() {
        return INSTANCE;
    }

    /** Settings applied before start. */
    public static class Options {
        /** 0 sends to testServer. */
        public int reportMode = 1;
        public String testServer;
        public boolean isLogOn;
        public int businessType;
        final List<String> ignoredActivities = new ArrayList<>();
        Executor executor;

        public void ignoreActivities(String... activityNames) {
            Collections.addAll(ignoredActivities, activityNames);
        }

        public void setExecutor(Executor executor) {
            this.executor = executor;
        }

        @Override
        public String toString() {
            return "Options{reportMode=" + reportMode + ", testServer=" + testServer + ", isLogOn=" + isLogOn
                    + ", businessType=" + businessType + ", ignoredActivities=" + ignoredActivities + "}";
        }
    }

    /** One report as it was given. */
    public static final class Report {
        public final String kind;
        public final long uid;
        public final String eventId;
        public final String label;
        public final Map<String, String> properties;

        Report(String kind, long uid, String eventId, String label, Map<String, String> properties) {
            this.kind = kind;
            this.uid = uid;
            this.eventId = eventId;
            this.label = label;
            this.properties = properties;
        }

        @Override
        public String toString() {
            return kind + ":" + uid + ":" + eventId + ":" + label + ":" + properties;
        }
    }

    private Options options = new Options();
    private StatisOption statisOption;
    private OnStatisListener statisListener;
    private Context context;
    private boolean sessionStarted;
    private final List<ActAdditionListener> additionListeners = new ArrayList<>();
    private ActAdditionProvider additionProvider;
    private final List<Report> reports = new ArrayList<>();

    public synchronized void setOptions(Options options) {
        this.options = options;
    }

    public synchronized void init(Context context, StatisOption option, OnStatisListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.statisOption = option;
        this.statisListener = listener;
    }

    /** Starts a session: records a "session" report with the app's identity given to init. */
    public synchronized void startSession(Context context) {
        sessionStarted = true;
        Map<String, String> fields = new LinkedHashMap<>();
        if (statisOption != null) {
            fields.put("appId", statisOption.getAppId());
            fields.put("appkey", statisOption.getAppkey());
            fields.put("from", statisOption.getFrom());
            fields.put("ver", statisOption.getVer());
        }
        record("session", 0, "startSession", null, fields);
    }

    public synchronized void addActAdditionListener(ActAdditionListener listener) {
        additionListeners.add(listener);
    }

    public synchronized void setAdditionParamsProvider(ActAdditionProvider provider) {
        additionProvider = provider;
    }

    public String getHdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("hiido_stand_in", Context.MODE_PRIVATE);
        synchronized (this) {
            String id = prefs.getString("hdid", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("hdid", id).apply();
            }
            return id;
        }
    }

    public String getDeviceId(Context context) {
        return getHdid(context);
    }

    /** No hardware address is readable; an empty string. */
    public String getMac(Context context) {
        return "";
    }

    public void reportTimesEvent(long uid, String eventId, String label) {
        record("event", uid, eventId, label, new LinkedHashMap<String, String>());
    }

    public void reportTimesEvent(long uid, String eventId, String label, Property property) {
        record("event", uid, eventId, label,
                property == null ? new LinkedHashMap<String, String>() : property.asMap());
    }

    public void reportCount(int scode, String uri, String countName, long count) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("scode", String.valueOf(scode));
        fields.put("count", String.valueOf(count));
        record("count", 0, uri, countName, fields);
    }

    public void reportReturnCode(int scode, String uri, long timeConsumption, String code) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("scode", String.valueOf(scode));
        fields.put("time", String.valueOf(timeConsumption));
        record("returnCode", 0, uri, code, fields);
    }

    public void reportStatisticContent(String act, StatisContent content) {
        record("content", 0, act, null, content.asMap());
    }

    /** Every report given so far, oldest first. */
    public synchronized List<Report> getReports() {
        return new ArrayList<>(reports);
    }

    private synchronized void record(String kind, long uid, String eventId, String label, Map<String, String> fields) {
        if (uid == 0 && statisListener != null) {
            uid = statisListener.getCurrentUid();
        }
        for (ActAdditionListener listener : additionListeners) {
            if (listener.getAct() == Act.MBSDK_DO && listener.getAdditionMap() != null) {
                fields.putAll(listener.getAdditionMap());
            }
        }
        if (additionProvider != null) {
            Map<String, String> extra = additionProvider.getAdditionParams(Act.MBSDK_DO);
            if (extra != null) {
                fields.putAll(extra);
            }
        }
        reports.add(new Report(kind, uid, eventId, label, fields));
    }
}
