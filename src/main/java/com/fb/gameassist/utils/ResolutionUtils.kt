package com.fb.gameassist.utils

import android.content.Context
import android.content.res.Resources

object ResolutionUtils {
    /** True when the system declares a built-in display cutout. */
    fun hasNotchInScreen(context: Context): Boolean {
        val id = Resources.getSystem().getIdentifier("config_mainBuiltInDisplayCutout", "string", "android")
        if (id == 0) return false
        return try {
            Resources.getSystem().getString(id).isNotBlank()
        } catch (e: Resources.NotFoundException) {
            false
        }
    }
}
