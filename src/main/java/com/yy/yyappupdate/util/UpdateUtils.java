/*
 * Helpers for checking for and fetching app updates. They validate version strings, sign request
 * parameters with MD5, turn a config's CDN hosts into full URLs, and read package and manifest
 * data. They also name the downloaded APK, pick the check and report endpoints from
 * AppUpdateService's flags, and keep a per-install random id in shared preferences. Lookup
 * failures are logged and replaced by empty strings or null instead of being thrown.
 */
package com.yy.yyappupdate.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.yy.yyappupdate.AppUpdateService;
import com.yy.yyappupdate.UpdateConfig;
import com.yy.yyappupdate.log.LogFacade;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

public class UpdateUtils {

    public static boolean isVersionValid(String version) {
        // split takes a regex and drops trailing empty pieces. "1.2.3" passes, "1..3" fails on its
        // empty middle, and "1.2." yields only two pieces and fails. A null version throws.
        String[] v = version.split("\\."); // string . should be escaped

        return v.length == 3 &&
                !isEmpty(v[0]) &&
                !isEmpty(v[1]) &&
                !isEmpty(v[2]);
    }


    /**
     * The signature is the MD5 hex of the parameters in the fixed order pid, sv, t, k, with tv
     * sent under the sv key, so any change to the order or the keys changes the signature.
     */
    public static String buildSignature(String pid, String tv, String t, String k) {
        String s = String.format("pid=%s&sv=%s&t=%s&k=%s", pid, tv, t, k);
        return Md5Utils.stringMd5(s);
    }

    public static String[] buildUrls(UpdateConfig config) {
        List<String> hosts = config.cdnList;
        String checkPath = config.url;

        String[] urls = null;
        if (hosts != null && hosts.size() >= 1 && checkPath != null) {
            int size = hosts.size();
            urls = new String[size];
            int i = 0;
            for (; i < size; ++i) {
                StringBuilder sb = new StringBuilder();
                sb.append("http://");
                String s = hosts.get(i);
                if (s.startsWith("/")) {
                    s = s.substring(1, s.length());
                }

                if (s.endsWith("/")) {
                    s = s.substring(0, s.length() - 1);
                }

                sb.append(s);

                if (!checkPath.startsWith("/")) {
                    // The slash is added to checkPath only once, because the reassigned value
                    // carries over to later iterations.
                    checkPath = "/" + checkPath;
                }

                sb.append(checkPath);
                urls[i] = sb.toString();
            }
        }
        return urls;
    }

    /**
     * Uses the same construction as buildUrls, but with config.updateInfo as the path, giving one
     * fallback URL per host.
     */
    public static String[] buildBackupUrls(UpdateConfig config) {
        List<String> hosts = config.cdnList;
        String reportPath = config.updateInfo;

        String[] urls = null;
        if (hosts != null && hosts.size() >= 1 && reportPath != null) {
            int size = hosts.size();
            urls = new String[size];
            int i = 0;
            for (; i < size; ++i) {
                StringBuilder sb = new StringBuilder();
                sb.append("http://");
                String s = hosts.get(i);
                if (s.startsWith("/")) {
                    s = s.substring(1, s.length());
                }

                if (s.endsWith("/")) {
                    s = s.substring(0, s.length() - 1);
                }

                sb.append(s);

                if (!reportPath.startsWith("/")) {
                    reportPath = "/" + reportPath;
                }

                sb.append(reportPath);
                urls[i] = sb.toString();
            }
        }
        return urls;
    }

    public static String getVersionName(Context context) {
        PackageInfo pkg = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                pkg = pm.getPackageInfo(context.getPackageName(), 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogFacade.error("Error, getPackageInfo name not found");
        }

        // Returns an empty string when the package manager is missing or the package is not found.
        return pkg != null ? pkg.versionName : "";
    }

    public static String getChannelId(Context context) {
        String channel = "";
        try {
            if (context != null) {
                String pkgName = context.getPackageName();
                // Reads the Channel_ID meta-data entry from the manifest; a missing entry, missing
                // meta-data or any exception leaves the empty default.
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(pkgName,
                        PackageManager.GET_META_DATA);
                if (appInfo.metaData != null) {
                    Object value = appInfo.metaData.get("Channel_ID");
                    if (value != null) {
                        channel = value.toString();
                    } else {
                        LogFacade.error("cannot find Channel_ID which is null");
                    }
                }
            }

        } catch (Exception e) {
            LogFacade.error(e.toString());
        }
        return channel;
    }

    public static String buildApkFileName(UpdateConfig config, Context context) {
        PackageInfo pkg = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                pkg = pm.getPackageInfo(context.getPackageName(), 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogFacade.error("Error, getPackageInfo name not found");
        }

        // Falls back to a fixed name when the package info cannot be read.
        String pkgName = pkg != null ? pkg.packageName : "yyappupdate";

        // Dots become underscores in the file name. For example, downloadDir "/d/", package "p.q"
        // and version "1.2.3" give "/d/p.q_1_2_3.apk"; downloadDir must carry its own trailing
        // separator, since none is inserted.
        String version = config.version.replace('.', '_');

        return String.format("%s%s_%s.apk", config.serverInfo.downloadDir, pkgName, version);
    }

    public static String getCheckUrl() {
        boolean isDebug = AppUpdateService.getInstance().isDebug;
        boolean isOversea = AppUpdateService.getInstance().isOversea;
        // Debug mode uses AppUpdateService's debugHost. Otherwise the lanvivan.backend system
        // property overrides the overseas or domestic default host. getReportUrl picks its host
        // the same way.
        if (isDebug) {
            return AppUpdateService.getInstance().debugHost + "/check4update?";
        } else if (isOversea) {
            return System.getProperty("lanvivan.backend", "http://oversea-update.example") + "/check4update?";
        } else {
            return System.getProperty("lanvivan.backend", "http://update.example") + "/check4update?";
        }
    }

    public static String getReportUrl() {
        boolean isDebug = AppUpdateService.getInstance().isDebug;
        boolean isOversea = AppUpdateService.getInstance().isOversea;
        if (isDebug) {
            return AppUpdateService.getInstance().debugHost + "/report?";
        } else if (isOversea) {
            return System.getProperty("lanvivan.backend", "http://oversea-update.example") + "/report?";
        } else {
            return System.getProperty("lanvivan.backend", "http://update.example") + "/report?";
        }
    }

    public static String getUniqueId(final Context context) {
        PreferenceHelper preferenceHelper = new PreferenceHelper(context);
        String uniqueId = preferenceHelper.getString("pref_unique_id");
        // On the first call a random UUID is created and committed, so later calls return the same
        // id until the preferences are cleared.
        if (uniqueId == null) {
            uniqueId = UUID.randomUUID().toString();
            preferenceHelper.beginEdit().putString("pref_unique_id", uniqueId);
            preferenceHelper.commit();
        }
        return uniqueId;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String urlEncode(String content) {

        if (content == null) {
            LogFacade.error("urlEncode content = null, return empty string.");
            return "";
        }

        try {
            // If encoding fails, the original text is returned unencoded.
            content = URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            LogFacade.error(e.toString());
        }
        return content;
    }

}
