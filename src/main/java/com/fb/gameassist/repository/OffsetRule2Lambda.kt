package com.fb.gameassist.repository

import com.fb.gameassist.annotation.IconLayoutProperty
import com.fb.gameassist.utils.AppContext
import com.fb.gameassist.utils.CoordinateTransformUtil
import com.fb.gameassist.utils.ResolutionUtils
import kotlin.math.abs

// 按屏幕类型先修正横向偏移，再应用偏移
internal val offsetRule2 = { property: IconLayoutProperty ->
    val isNodch = ResolutionUtils.hasNotchInScreen(AppContext.get())
    val coor = CoordinateTransformUtil.getInstance(AppContext.get())

    val imp = CoordinateTransformUtil.getInstance(AppContext.get())
    if (imp.isHuaweiFullScreen()) {
        // The ±500 check reads b() after the first call to g.
        property.g(property.b() + 6)
        property.h(property.e() + 6)
        if (abs(property.b()) > 500) {
            property.g(property.b() + 20)
        }
    }
    if (coor.needsLowResFix()) {
        // This is the same shift multiplied by d(). It adds to the earlier correction when both
        // conditions hold.
        property.g(property.b() + 6 * property.d())
        if (abs(property.b()) > 500) {
            property.g(property.b() + 20 * property.d())
        }
    }

    PUBGDataFactory.applyAdjustOffset(property, PUBGDataFactory.hasOffsetEachSide)
}
