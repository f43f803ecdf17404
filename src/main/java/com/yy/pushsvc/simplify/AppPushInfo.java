package com.yy.pushsvc.simplify;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/** SDK settings for this process: set by YYPush's public API, read by the SDK parts. */
public class AppPushInfo {
    private static final String SDK_VERSION = "3.4.23-template";
    private static volatile String xiaomiId;
    private static volatile String xiaomiKey;
    private static volatile String appVersion;
    private static volatile String fcmToken;
    private static volatile String pushTestEnvIp;
    private static volatile boolean dealFcmToken;
    private static volatile boolean needGetUnreadMsg;
    private static volatile int getUnreadMsgMaxNum = 50;
    private static volatile int accountSyncPeriod = 3600;
    private static volatile boolean enableFetchOutlineMsg;
    private static volatile boolean needAccountSync;
    private static volatile boolean useXiaomi = true;
    private static volatile boolean useHuawei = true;

    public static void setXiaomiId(String id) { xiaomiId = id; }
    public static void setXiaomiKey(String key) { xiaomiKey = key; }
    public static void setAppVersion(String version) { appVersion = version; }

    public static String getYYPushVersion(Context context) { return SDK_VERSION; }

    public static String getFcmToken() { return fcmToken; }
    public static void setFcmToken(String token) { fcmToken = token; }

    public static boolean isDealFcmToken() { return dealFcmToken; }
    public static void setIsDealFcmToken() { dealFcmToken = true; }

    public static String getPushTestEnvIp() { return pushTestEnvIp; }
    public static void setPushTestEnvIp(String ip) { pushTestEnvIp = ip; }

    public static boolean getIsNeedGetUnreadMsg() { return needGetUnreadMsg; }
    public static void setIsNeedGetUnreadMsg(boolean flag) { needGetUnreadMsg = flag; }

    public static void setGetUnreadMsgMaxNum(int max) { getUnreadMsgMaxNum = max; }
    public static int getGetUnreadMsgMaxNum() { return getUnreadMsgMaxNum; }

    /** Seconds between account syncs. */
    public static int getAccountSyncPeriod() { return accountSyncPeriod; }
    public static void setAccountSyncPeriod(int period) { accountSyncPeriod = period; }

    public static boolean isEnableFetchOutlineMsg() { return enableFetchOutlineMsg; }
    public static void setEnableFetchOutlineMsg(boolean enable) { enableFetchOutlineMsg = enable; }

    public static boolean getIsNeedAccountSync() { return needAccountSync; }
    public static void setIsNeedAccountSync(boolean need) { needAccountSync = need; }

    public static boolean getUseXiaomi() { return useXiaomi; }
    public static boolean getUseHuawei() { return useHuawei; }

    public static int getSDKVersion() { return Build.VERSION.SDK_INT; }

    /** The push app key from the manifest meta-data "YYPUSH_APPKEY", or null. */
    public static String getYYKey(Context context) { return metaData(context, "YYPUSH_APPKEY"); }

    /** The template service's app id from the manifest meta-data "PUSH_EFOX_APPID", or "". */
    public static String getPushEfoxAppId(Context context) {
        String id = metaData(context, "PUSH_EFOX_APPID");
        return id == null ? "" : id;
    }

    private static String metaData(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null && ai.metaData.get(key) != null) {
                return String.valueOf(ai.metaData.get(key));
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
