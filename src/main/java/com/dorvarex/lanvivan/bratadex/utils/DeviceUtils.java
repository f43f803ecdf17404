/*
 * Reads the device brand, model, OS release and default locale values from Android platform APIs.
 */
package com.dorvarex.lanvivan.bratadex.utils;

import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

public class DeviceUtils {
    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getCountry2() {
        String country = Locale.getDefault().getCountry();
        // The LocaleList fallback runs only on API 24 and later when the default locale has no
        // country, and "US" is used only when that entry has none either, so older devices can
        // return an empty country.
        if (TextUtils.isEmpty(country) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            country = LocaleList.getDefault().get(0).getCountry();
            if (TextUtils.isEmpty(country)) {
                country = "US";
            }
        }
        FlashLog.logDebug("DeviceUtils", "getSystemCountry country=" + country);
        return country;
    }

    public static String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

}
