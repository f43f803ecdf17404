/*
 * Reports whether this app's own accessibility service is turned on, checking the
 * AccessibilityManager first and falling back to the secure settings store. isServiceEnabled
 * returns false at once when accessibility is off as a whole. Otherwise it looks for an enabled
 * generic-feedback service whose id contains the package name. Only when none matches does it read
 * the colon-separated secure setting. Both checks match by substring, so any id containing the
 * package name counts.
 */
package com.fb.gameassist.accessibility

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.accessibility.AccessibilityManager
import com.dorvarex.lanvivan.bratadex.utils.FlashLog

internal object AccessibilityServiceHelper {

    private val handler = Handler()

    /**
     * Returns false when ACCESSIBILITY_ENABLED is not 1, when no entry matches, or when reading
     * the settings throws, since the catch logs the exception and keeps the default.
     */
    private fun isAccessibilitySettingOn(context: Context): Boolean {
        var result = false
        try {
            val accessibilityEnabled = Settings.Secure.getInt(
                context.contentResolver,
                Settings.Secure.ACCESSIBILITY_ENABLED
            )
            FlashLog.logVerbose("AccessibilityServiceHelper", "isAccessibilitySettingOn():$accessibilityEnabled")
            if (accessibilityEnabled == 1) {

                val strEnable = Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
                )
                FlashLog.logVerbose("AccessibilityServiceHelper", "isAccessibilitySettingOn():values = $strEnable")
                val packageName = context.packageName
                // The setting lists enabled components joined by ':', so "a.b/.S1:com.x/.Svc"
                // yields two values and the second matches when the package name is "com.x".
                val stringColonSplitter = TextUtils.SimpleStringSplitter(':')
                stringColonSplitter.setString(strEnable)
                while (stringColonSplitter.hasNext()) {
                    val value = stringColonSplitter.next()
                    FlashLog.logVerbose("AccessibilityServiceHelper", "isAccessibilitySettingOn():value = $value")
                    if (value.contains(packageName)) {
                        result = true
                        break
                    }
                }
            }
        } catch (e: Exception) {
            FlashLog.logDebugWithThrowable(
                "AccessibilityServiceHelper",
                " isAccessibilitySettingOn cause exception  ", e
            )
        }
        return result
    }

    /**
     * Is enable.
     */
    fun isServiceEnabled(context: Context): Boolean {
        FlashLog.logVerbose("AccessibilityServiceHelper", "isEnable(), service = ${context.packageName}")
        val am = context
            .getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // When accessibility is off globally, no service can be running, so the secure-setting
        // fallback is skipped too.
        if (!am.isEnabled) {
            return false
        }
        var isEnable = false

        val service = context.packageName

        // Only services whose feedback type includes FEEDBACK_GENERIC are listed here.
        val activeServices = am.getEnabledAccessibilityServiceList(
            AccessibilityServiceInfo.FEEDBACK_GENERIC
        )

        FlashLog.logVerbose("AccessibilityServiceHelper", "isEnable(), service = ${activeServices.size}")
        for (info in activeServices) {
            FlashLog.logVerbose("AccessibilityServiceHelper", "isEnable(), info = $info")
            val id = info.id
            if (id.contains(service)) {
                isEnable = true
                break
            }
        }

        // The settings check covers a service that the generic-feedback query did not return.
        return isEnable || isAccessibilitySettingOn(context)
    }
}
