package com.yy.yyappupdate;

import java.util.List;

/**
 * Mutable update data for one request. The version codes come from the query, and a forced check
 * sets both to 0.
 */
public class UpdateConfig {

    public long fromVersionCode = 0;
    public long toVersionCode = 0;
    public String version;
    public List<String> urls;
    public String fileName;
    public String filePath;
    public String packageName;
    public String md5;

    public String title;
    public String desc;
    public String url;

    /**
     * Defaults to true until changed.
     */
    public boolean forceUpdate = true;

    public ServerInfo serverInfo;

    // Filled from the check answer: the link and note of the description, r, the config path
    // (channelInfo or updateInfo), the CDN hosts and whether to show a popup.
    public String link;
    public String note;
    public String appId;
    public String updateInfo;
    public List<String> cdnList;
    public boolean popup;

    // Zero means no user; uid and yid are then left out of the queries.
    public long userId;
    public long sessionId;
    public String productKey;
    // The check type (scene) as a string, sent as f.
    public String extra;
    public String ruleId;
    public String forceLevel;

    /**
     * Snapshot of the config values copied into each request. Context, logger, debugHost, apkDir,
     * isDebug and isOversea are not copied.
     */
    public static class ServerInfo {
        public final String pid;
        public final String version;
        public final String signKey;
        public final String cn;
        public final String appKey;
        public final String userId;
        public final boolean forceInstall;
        public final String downloadDir;
        public final boolean autoClean;
        public final String extra;
        // The updateInfo of the answer may be used when it carries no channelInfo.
        public final boolean allowUpdateInfo = true;
        // Device id, sent as uinfo_mc and guid.
        public final String uinfoMc;
        public final String platform;
        public final boolean flavorEnabled = false;
        public final String flavor = null;

        public ServerInfo(UpdateConfig2 config2) {
            pid = config2.productId;
            version = config2.sourceVersion;
            signKey = config2.signKey;
            cn = config2.channel;
            downloadDir = config2.downloadDir;
            appKey = config2.appKey;
            userId = config2.userId;
            autoClean = config2.autoClean;
            forceInstall = config2.forceInstall;
            extra = config2.extra;
            uinfoMc = config2.appKey;
            platform = config2.appKey;
        }
    }

}
