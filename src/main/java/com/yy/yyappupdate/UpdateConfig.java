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

    public ServerInfo params;

    /**
     * Snapshot of the config values copied into each request. Context, logger, debugHost, apkDir,
     * isDebug and isOversea are not copied.
     */
    public static class ServerInfo {
        public final String productId;
        public final String sourceVersion;
        public final String signKey;
        public final String channel;
        public final String appKey;
        public final String userId;
        public final boolean forceInstall;
        public final String downloadDir;
        public final boolean autoClean;
        public final String extra;

        public ServerInfo(UpdateConfig2 config2) {
            productId = config2.productId;
            sourceVersion = config2.sourceVersion;
            signKey = config2.signKey;
            channel = config2.channel;
            downloadDir = config2.downloadDir;
            appKey = config2.appKey;
            userId = config2.userId;
            autoClean = config2.autoClean;
            forceInstall = config2.forceInstall;
            extra = config2.extra;
        }
    }

}
