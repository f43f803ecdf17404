/*
 * Reads app settings from multi-process shared preferences, each with a built-in default for an
 * absent key. The recommend config is a JSON object keyed by package name. The stored text, or the
 * bundled asset, is parsed, and the entry for the selected package is returned, falling back to
 * the app's own package.
 */
package com.dorvarex.lanvivan.utils;

import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref;
import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import com.dorvarex.lanvivan.bratadex.utils.AppUtils;
import com.dorvarex.lanvivan.bratadex.utils.FlashLog;

import org.json.JSONObject;

public class AppConfigUtils {

    public static Boolean isDirectWriteFile() {
        return MultiProcessSharedPref.Companion.getInstance().getBoolean("direct_write_file", false);
    }

    public static Boolean isRecommendConfigFromAppConfig() {
        return MultiProcessSharedPref.Companion.getInstance().getBoolean("recommend_config_from_app_config", true);
    }

    public static String getRecommendConfigList() {
        String defaultConfig = IoUtils.readAssetText(BasicConfig.getInstance().getAppContext(), "default_recommend_config_list.json");
        // The default asset is read on every call, even when a stored value exists.
        String saveConfig = MultiProcessSharedPref.Companion.getInstance().getString("recommend_config", defaultConfig);
        String packageName = MultiProcessSharedPref.Companion.getInstance().getString("SELECTED_PACKAGE", AppUtils.getPackageName(BasicConfig.getInstance().getAppContext()));
        String packageNameConfig = "";
        // Null text, bad JSON or an absent package key (getString throws) are all logged and give
        // "", never null. For example, {"a.b":"x"} with package a.b returns "x".
        try {
            JSONObject jsonObject = new JSONObject(saveConfig);
            if(packageName!=null) {
                packageNameConfig = jsonObject.getString(packageName);
            }
        } catch (Throwable t) {
            FlashLog.logDebugWithThrowable("AppConfigUtils", "getRecommendConfigList exception:", t);
        }
        return packageNameConfig;
    }

    private static final long SPLASH_ADS_TIMEOUT = 5000;
    public static long getSplashAdsTimeout() {
        return MultiProcessSharedPref.Companion.getInstance().getLong("splash_ads_timeout", SPLASH_ADS_TIMEOUT);
    }

    private static final int SPLASH_ADS_DELAY = 0;
    public static boolean isSplashAdsDelayEnabled() {
        // The value is stored as a string, and only a value that parses to 1 enables the delay.
        // For example, "1" gives true, while "0", "abc" or " 1" give false, since a parse failure
        // returns false.
        String delayStr = MultiProcessSharedPref.Companion.getInstance().getString("splash_ads_delay", SPLASH_ADS_DELAY + "");
        int delay;
        try {
            delay = delayStr!=null?Integer.valueOf(delayStr):SPLASH_ADS_DELAY;
        } catch (Throwable t) {
            return false;
        }
        return delay==1;
    }
}
