/*
 * Keeps one process-wide instance that reads screen metrics from the application context, each
 * worked out once on first read. Most values come straight from display metrics or system dimen
 * resources. point holds the full physical display size, and screenWidth and screenHeight take its
 * shorter and longer side, so they do not follow orientation.
 */
package com.dorvarex.lanvivan.bratadex.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.Display
import android.view.WindowManager
import kotlin.LazyThreadSafetyMode
import kotlin.math.max
import kotlin.math.min

@SuppressLint("PrivateApi")
class ScreenUtil private constructor(private val context: Context) {
    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var INSTANCE: ScreenUtil? = null

        /**
         * The first check skips the lock once the instance is set, and the second check stops two
         * threads from both constructing it. Only the application context of the first call is
         * kept.
         */
        fun getInstance(context: Context) =
            INSTANCE ?: synchronized(ScreenUtil::class.java) {
                INSTANCE ?: ScreenUtil(context.applicationContext).also { INSTANCE = it }
            }
    }

    private val MODEL_MIX_2 = "MIX 2"

    /**
     * PUBLICATION mode may run the initializer more than once under concurrent first reads, but
     * every reader sees the first stored value.
     */
    val widthPixels: Int by lazy(LazyThreadSafetyMode.PUBLICATION) {
        context.resources.displayMetrics.widthPixels
    }
    val heightPixels: Int by lazy(LazyThreadSafetyMode.PUBLICATION) {
        context.resources.displayMetrics.heightPixels
    }
    val density: Float by lazy(LazyThreadSafetyMode.PUBLICATION) {
        context.resources.displayMetrics.density
    }
    val densityDpi: Int by lazy(LazyThreadSafetyMode.PUBLICATION) {
        context.resources.displayMetrics.densityDpi
    }
    val statusBarHeight: Int by lazy(LazyThreadSafetyMode.PUBLICATION) {
        // A zero identifier is filtered out and a failed size lookup yields 0; either way the
        // reflection fallback below is tried.
        var statusBarHeight = setOf(
            context.resources
                .getIdentifier("status_bar_height", "dimen", "android")
        )
            .firstOrNull { it > 0 }
            ?.let {
                try {
                    context.resources.getDimensionPixelSize(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
            } ?: 0
        if (statusBarHeight > 0) return@lazy statusBarHeight

        // Reads the resource id from a static field of the internal dimen class. If that also
        // fails, 0 is returned.
        try {
            val clazz = Class.forName("com.android.internal.R\$dimen")
            statusBarHeight = context.resources.getDimensionPixelSize(
                clazz.getField("status_bar_height")
                    .get(clazz.newInstance())
                    .toString()
                    .toInt()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        statusBarHeight
    }

    val navigationBarHeight: Int by lazy(LazyThreadSafetyMode.PUBLICATION) {
        val resources = context.resources
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    val point: Point by lazy(LazyThreadSafetyMode.PUBLICATION) {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val point = Point()
        // Below API 17 the hidden raw-size methods are called by reflection, and on failure point
        // stays 0 by 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point)
            // MIX 2 使用固定分辨率
            if (MODEL_MIX_2.equals(Build.MODEL, true)){
                point.x = 2160
                point.y = 1080
            }
        } else {
            try {
                point.x = Display::class.java.getMethod("getRawWidth").invoke(display) as Int
                point.y = Display::class.java.getMethod("getRawHeight").invoke(display) as Int
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        point
    }

    val screenWidth by lazy(LazyThreadSafetyMode.PUBLICATION) {
        // Example: a point of 2160 by 1080 gives screenWidth 1080 and screenHeight 2160.
        min(point.x, point.y)
    }
    val screenHeight by lazy(LazyThreadSafetyMode.PUBLICATION) {
        max(point.x, point.y)
    }
}
