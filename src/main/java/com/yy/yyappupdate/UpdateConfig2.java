/*
 * Immutable update settings, created only through Builder.build, which checks that productId is
 * set, fills defaults for unset fields, and then validates sourceVersion. Defaults come from the
 * context (version name, a unique id, a channel id) or from paths under external storage, and
 * directory paths are normalised to end with the file separator. The fields are package-private
 * and read by AppUpdateService and the request classes in this package.
 */
package com.yy.yyappupdate;

import android.content.Context;
import android.os.Environment;

import com.yy.yyappupdate.log.LogWriter;
import com.yy.yyappupdate.util.UpdateUtils;

import java.io.File;

/**
 * App升级配置
 * <ul>
 * <li><b>productId</b>（必填）产品ID</li>
 * <li><b>sourceVersion</b>（可选）客户端版本号</li>
 * <li><b>signKey</b>（可选）签名key</li>
 * <li><b>channel</b>（可选）渠道号</li>
 * <li><b>appKey</b>（可选）设备ID</li>
 * <li><b>apkDir</b>（可选）日志存放路径</li>
 * <li><b>downloadDir</b>（可选）下载文件存放路径</li>
 * <li><b>isDebug</b>（可选）调试模式</li>
 * <li><b>logger</b>（可选）日志输出</li>
 * <li><b>isOversea</b>（可选）是否海外用户</li>
 * <li><b>autoClean</b>（可选）自动清理已下载的文件</li>
 * <li><b>forceInstall</b>（可选）下载后强制安装</li>
 * <li><b>extra</b>（可选）额外需要的信息</li>
 * </ul>
 */
public final class UpdateConfig2 {
    /**
     * Required; build throws IllegalArgumentException while it is null.
     */
    final String productId;
    final String channel;
    /**
     * Defaults to the package version name and must then pass UpdateUtils.isVersionValid.
     */
    final String sourceVersion;
    final String signKey;
    // 用来file存放
    final String downloadDir;
    final String appKey;
    // 用来log存放
    final String apkDir;
    // 附加信息
    final String extra;

    final LogWriter logger;
    final Context context;

    /**
     * Filled with a default host only when isDebug is set and no host was given.
     */
    final String debugHost;
    /**
     * Defaults to the value of UpdateUtils.getChannelId when unset.
     */
    final String userId;
    final boolean isDebug;
    final boolean isOversea;
    final boolean autoClean;
    final boolean forceInstall;

    /**
     * Copies the builder after fillDefaults has run, so fields hold defaults rather than raw
     * setter values.
     */
    private UpdateConfig2(Builder builder) {
        context = builder.context;
        productId = builder.productId;
        sourceVersion = builder.sourceVersion;

        signKey = builder.signKey;
        channel = builder.channel;
        appKey = builder.appKey;
        apkDir = builder.apkDir;
        downloadDir = builder.downloadDir;
        userId = builder.userId;
        debugHost = builder.debugHost;
        isDebug = builder.isDebug;
        logger = builder.logger;
        isOversea = builder.isOversea;

        autoClean = builder.autoClean;
        forceInstall = builder.forceInstall;
        extra = builder.extra;
    }

    /**
     * Defaults: not debug, not oversea, automatic cleanup on, forced install off; the other fields
     * start null.
     */
    public static class Builder {
        private boolean isDebug = false;
        boolean isOversea = false;
        private boolean autoClean = true;
        private boolean forceInstall = false;

        private Context context;
        private String productId;
        private String sourceVersion;
        private String signKey;
        private String channel;
        private String appKey;
        private String apkDir;
        private String downloadDir;
        private String userId;
        private String debugHost;
        private String extra;
        private LogWriter logger;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 校验sourceVersion格式
         */
        private void checkSourceVersion() {
            boolean isValidVer = UpdateUtils.isVersionValid(sourceVersion);
            if (!isValidVer) {
                throw new IllegalArgumentException("sourceVersion is invalid, must match x.x.x");
            }
        }

        /**
         * Only productId is checked here; a null sourceVersion is filled later in fillDefaults and
         * validated after it.
         */
        private void checkRequiredFields() {
            if (productId == null) {
                throw new IllegalArgumentException("ProductId and SourceVersion must be initialized");
            }
        }

        /**
         * Fills each unset field; a given directory lacking the separator gets one, so
         * "/sdcard/dl" becomes "/sdcard/dl/" while "/sdcard/dl/" is kept.
         */
        private void fillDefaults() {
            if (signKey == null) {
                this.signKey = "YOUR_SIGN_KEY";
            }

            // apkDir is only defaulted or normalised when no logger is given; with a logger it
            // stays as set, possibly null.
            if (null == logger) {
                if (apkDir == null) {
                    apkDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "YYUpdate" + File.separator;
                } else if (!apkDir.endsWith(File.separator)) {
                    this.apkDir = apkDir + File.separator;
                }
            }
            if (downloadDir == null) {
                this.downloadDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "yyupdate" +
                                   File.separator;
            } else if (!downloadDir.endsWith(File.separator)) {
                this.downloadDir = downloadDir + File.separator;
            }
            if (isDebug && debugHost == null) {
                debugHost = "http://debug.example";
            }

            // 设备id
            if (appKey == null) {
                // This unique id serves as the device id; ServerInfo also sends it as uinfoMc and
                // platform.
                this.appKey = UpdateUtils.getUniqueId(context);
            }

            if (sourceVersion == null) {
                this.sourceVersion = UpdateUtils.getVersionName(context);
                // Fails build when the package version name cannot be read, since a version is
                // needed for the later format check.
                if (sourceVersion == null) {
                    throw new IllegalStateException("source version default set is null, try set manually");
                }
            }

            // 用户ID
            if (userId == null) {
                this.userId = UpdateUtils.getChannelId(context);
            }
        }

        /**
         * 构建升级配置
         *
         * @return UpdateConfig 参数
         */
        public UpdateConfig2 build() {
            // Order matters: a missing productId fails before any context lookups, and the version
            // check runs after defaults so a version taken from the package is validated too.
            checkRequiredFields();
            fillDefaults();
            checkSourceVersion();
            return new UpdateConfig2(this);
        }

        /**
         * 设置客户端版本号 (x.x.x)
         */
        public Builder setSourceVersion(String value) {
            this.sourceVersion = value;
            return this;
        }

        /**
         * 设置设备ID
         */
        public Builder setAppKey(String value) {
            this.appKey = value;
            return this;
        }

        /**
         * 设置用户ID
         *
         * @param value
         * @return builder
         */
        public Builder setUserId(String value) {
            this.userId = value;
            return this;
        }

        /**
         * 构造产品Id
         *
         * @param productId
         * @return builder
         */
        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        /**
         * 是否是海外用户
         *
         * @param flag
         * @return builder
         */
        public Builder setOversea(boolean flag) {
            this.isOversea = flag;
            return this;
        }
    }
}
