package com.yy.pushsvc.report;

import android.content.Context;
import android.content.pm.PackageManager;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.pushsvc.util.PushLog;

import java.util.Map;

/** SDK events. The Hiido SDK is not present, so each event goes to the push log. */
public class PushReporter {
    private static final PushReporter INSTANCE = new PushReporter();
    private Context context;

    public static PushReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void reportEvent(String event) {
        reportEvent(event, "");
    }

    public void reportEvent(String event, String detail) {
        PushLog.inst().log("PushReporter event=" + event + " " + detail);
    }

    public void reportRegisterEventToHiido(String event) {
        reportEvent(event);
    }

    public void reportRegisterEventToHiido(Context context, String event) {
        reportEvent(event);
    }

    public void newReportSucEvtToHiido(String eventId) {
        reportEvent(eventId, "success");
    }

    public void newReportFailEvtToHiido(String eventId, String code, String reason) {
        reportEvent(eventId, "fail code=" + code + " reason=" + reason);
    }

    public void reportPermissionEventToHiido(String event, String brand, Property property) {
        reportEvent(event, brand + " " + property);
    }

    public void reportHmsVersionEventToHiido(Context context) {
        reportEvent("hmsVersion", String.valueOf(packageVersion(context, "com.huawei.hwid")));
    }

    public void reportGooglePlayServiceToHiido(Context context) {
        reportEvent("googlePlayService", String.valueOf(packageVersion(context, "com.google.android.gms")));
    }

    public void reportFetchOutlieMsgEventToHiido(String event, String yyKey, Map<String, String> extras) {
        reportEvent(event, yyKey + " " + extras);
    }

    /** The installed version code of a package, or -1 when it is not installed. */
    private static long packageVersion(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
