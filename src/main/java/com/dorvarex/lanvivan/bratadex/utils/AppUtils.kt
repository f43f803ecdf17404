package com.dorvarex.lanvivan.bratadex.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref

/**
 * Finds, launches and offers for download the game this app tunes.
 */
class AppUtils {

    /** This app's version name, "" when unknown. */
    fun getVersionName(context: Context): String =
        PackageUtils.getPackageInfo(context, context.packageName)?.versionName ?: ""

    companion object {
        private const val TAG = "AppUtils"
        const val KEY_LAST_GAME_PACKAGE = "last_game_package"
        const val KEY_LAST_LAUNCH_TIME = "last_game_launch_time"
        const val KEY_LAUNCH_COUNT = "game_launch_count"

        private val shared: AppUtils by lazy { AppUtils() }

        @JvmStatic
        fun getInstance(): AppUtils = shared

        /** The installed game package in use, "" when no game is installed. */
        @JvmStatic
        fun getGamePackage(context: Context): String = PackageUtils.getAppPackageName(context)

        @JvmStatic
        fun getPackageName(context: Context): String = getGamePackage(context)

        @JvmStatic
        fun getPackageInfo(context: Context, packageName: String?): PackageInfo? =
            PackageUtils.getPackageInfo(context, packageName)

        /** The package offered when no game is installed. */
        fun getGameChannel(): String = PackageUtils.GAME_PACKAGES[0]

        @JvmStatic
        fun saveGamePackage(context: Context, packageName: String?) {
            MultiProcessSharedPref.getInstance().putString(KEY_LAST_GAME_PACKAGE, packageName ?: "")
        }

        /** Keeps the package, the time and the count of game launches. */
        fun recordLaunch(context: Context, packageName: String?) {
            val pref = MultiProcessSharedPref.getInstance()
            saveGamePackage(context, packageName)
            pref.putLong(KEY_LAST_LAUNCH_TIME, System.currentTimeMillis())
            pref.putInt(KEY_LAUNCH_COUNT, pref.getInt(KEY_LAUNCH_COUNT, 0) + 1)
        }

        /**
         * Starts [packageName]'s launcher activity, with [extras] when given. When the package is
         * not installed (or has no launcher) its store page opens instead. True when the game
         * itself was started.
         */
        fun launchGamePackage(context: Context, packageName: String, extras: Bundle?): Boolean {
            val intent = context.packageManager.getLaunchIntentForPackage(packageName)
            if (intent == null) {
                openAppStore(context, packageName, "", "")
                return false
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            extras?.let { intent.putExtras(it) }
            return try {
                context.startActivity(intent)
                recordLaunch(context, packageName)
                true
            } catch (e: ActivityNotFoundException) {
                FlashLog.logDebugWithThrowable(TAG, "launch $packageName", e)
                openAppStore(context, packageName, "", "")
                false
            }
        }

        /**
         * Opens [packageName] in the Play Store app, or its web page when no store app answers.
         * A non-empty [source] or [campaign] goes into the install referrer.
         */
        fun openAppStore(context: Context, packageName: String, source: String?, campaign: String?) {
            val query = StringBuilder("id=").append(Uri.encode(packageName))
            val referrer = listOfNotNull(
                source?.takeIf { it.isNotEmpty() }?.let { "utm_source=$it" },
                campaign?.takeIf { it.isNotEmpty() }?.let { "utm_campaign=$it" }
            ).joinToString("&")
            if (referrer.isNotEmpty()) query.append("&referrer=").append(Uri.encode(referrer))
            val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?$query"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(market)
            } catch (e: ActivityNotFoundException) {
                val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?$query"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    context.startActivity(web)
                } catch (e2: ActivityNotFoundException) {
                    FlashLog.logDebugWithThrowable(TAG, "no store for $packageName", e2)
                }
            }
        }
    }
}
