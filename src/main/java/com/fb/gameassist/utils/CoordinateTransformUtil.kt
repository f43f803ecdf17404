package com.fb.gameassist.utils

import android.content.Context
import android.graphics.Rect
import android.os.Build
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Maps the 1080-high landscape design coordinates of the game's UI to this screen.
 */
class CoordinateTransformUtil private constructor(context: Context) {
    /** Landscape width and height of the screen in pixels. */
    val width: Int
    val height: Int
    /** Screen height over the design height. */
    val scale: Float

    init {
        val dm = context.resources.displayMetrics
        width = max(dm.widthPixels, dm.heightPixels)
        height = min(dm.widthPixels, dm.heightPixels)
        scale = height / DESIGN_HEIGHT
    }

    /**
     * The screen rect of a region: its size is multiplied by [scale]; [x] is measured from the left
     * edge (gravity 1), the centre (2) or the right edge (3), [y] from the top.
     */
    fun computeRect(gravity: Int, x: Float, y: Float, w: Float, h: Float, scale: Float): Rect {
        val rw = (w * scale).roundToInt()
        val rh = (h * scale).roundToInt()
        val left = when (gravity) {
            GRAVITY_CENTER -> (width / 2f + x * scale).roundToInt()
            GRAVITY_RIGHT -> (width - x * scale).roundToInt() - rw
            else -> (x * scale).roundToInt()
        }
        val top = (y * scale).roundToInt()
        return Rect(left, top, left + rw, top + rh)
    }

    fun isHuaweiFullScreen(): Boolean =
        Build.MANUFACTURER.equals("HUAWEI", true) && width.toFloat() / height > 2f

    fun needsLowResFix(): Boolean = height < 720

    companion object {
        const val DESIGN_HEIGHT = 1080f
        const val GRAVITY_LEFT = 1
        const val GRAVITY_CENTER = 2
        const val GRAVITY_RIGHT = 3

        /** Measures the screen now, so a rotation or display change is always seen. */
        fun getInstance(context: Context): CoordinateTransformUtil = CoordinateTransformUtil(context)
    }
}
