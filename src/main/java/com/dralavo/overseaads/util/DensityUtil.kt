package com.dralavo.overseaads.util

import mt.util.DensityUtils

/**
 * Sizes of the native ad views, in pixels of the screen (through mt.util.DensityUtils).
 */
object DensityUtil {
    fun dp2px(dp: Float): Int = DensityUtils.dp2px(dp)

    fun dip2px(dp: Float): Int = DensityUtils.dp2px(dp)

    fun getScreenWidth(): Int = DensityUtils.getWidthPx()
}
