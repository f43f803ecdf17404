/*
 * Restores a locale saved as JSON under the "fd_ff_locale" default preference key and applies it
 * to a Context. From API 24 (N) on, wrapContext leaves the passed context alone and returns a new
 * configuration context built with that locale. Below 24 it delegates to applyLocale, which
 * rewrites the context's resources configuration in place, and returns the same context.
 * getSavedLocale reads the same key and returns it as text. A missing or empty value changes
 * nothing on any path.
 */
package com.dorvarex.lanvivan.bratadex.utils

import android.annotation.TargetApi
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import android.preference.PreferenceManager

import com.google.gson.Gson

import java.util.Locale

object LocaleUtil {
    @TargetApi(Build.VERSION_CODES.N)
    fun wrapContext(context: Context): Context {
        // Before N, LocaleList and setLocales are unavailable, so the locale is pushed into the
        // existing Resources instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            applyLocale(context)
            return context
        }
        val sharedPreferences: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context)
        var localeString = sharedPreferences.getString("fd_ff_locale", "")
        // An empty default means nothing was saved, so the untouched context is returned and the
        // system language stays in effect.
        if (localeString == null || localeString.isEmpty()) {
            Logger.i("LocaleUtil", "The locale is null")
            return context
        } else {
            Logger.i("LocaleUtil", "The locale is : $localeString")
            val locale = Gson().fromJson(localeString, Locale::class.java)
            val resources: Resources = context.resources
            val configurationOld: Configuration = resources.configuration
            // The copy keeps every other configuration field and leaves the object held by
            // resources unmodified.
            var configuration: Configuration = Configuration(configurationOld)
            configuration.setLocale(locale)
            // A one-entry LocaleList makes this locale the only one resources resolve against,
            // replacing any list taken from the copied configuration.
            configuration.setLocales(LocaleList(locale))
            return context.createConfigurationContext(configuration)
        }
    }

    private fun applyLocale(context: Context) {
        // This guard keeps the in-place update to pre-N devices even if the method is called
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return
        }
        // 读取保存的 SharedPreferences 数据
        val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        // 通常会从 SharedPreferences 中获取语言设置
        val localeString: String = sharedPreferences.getString("fd_ff_locale", "") ?: ""
        if (localeString.isEmpty()) {
            Logger.i("LocaleUtil", "The locale is null")
        } else {
            Logger.i("LocaleUtil", "The locale is : $localeString")
            val locale: Locale? =
                Gson().fromJson(localeString, Locale::class.java)

            val resources: Resources = context.resources
            val configurationOld: Configuration = resources.configuration
            var configuration = Configuration(configurationOld)
            configuration.setLocale(locale)
            // This mutates the Resources of the given context, so later lookups through it see the
            // new locale without a new context.
            resources.updateConfiguration(configuration, resources.displayMetrics)

        }
    }

    fun getSavedLocale(context: Context): String {
        val sharedPreferences: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context)
        var localeString = sharedPreferences.getString("fd_ff_locale", "")
        if (localeString == null || localeString.isEmpty()) {
            Logger.i("LocaleUtil", "The locale is null")
            return ""
        } else {
            Logger.i("LocaleUtil", "The locale is : $localeString")
            val locale = Gson().fromJson(localeString, Locale::class.java)
            // Locale.toString joins language and country with an underscore, e.g. language zh and
            // country CN give "zh_CN".
            return locale.toString()
        }
    }
}
