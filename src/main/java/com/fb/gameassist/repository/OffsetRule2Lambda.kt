package com.fb.gameassist.repository

import com.fb.gameassist.annotation.IconLayoutProperty
import com.fb.gameassist.utils.CoordinateTransformUtil
import com.fb.gameassist.utils.ResolutionUtils
import tv.athena.util.AppContext
import kotlin.math.abs

// 按屏幕类型先修正横向偏移，再应用偏移
internal val offsetRule2 = { property: IconLayoutProperty ->
    val isNodch = ResolutionUtils.hasNotchInScreen(AppContext.get())
    val coor = CoordinateTransformUtil.getInstance(AppContext.get())

    val imp = CoordinateTransformUtil.getInstance(AppContext.get())
    if (imp.isHuaweiFullScreen()) {
        // The ±500 check reads x after the first shift.
        property.x = property.x + 6
        property.y = property.y + 6
        if (abs(property.x) > 500) {
            property.x = property.x + 20
        }
    }
    if (coor.needsLowResFix()) {
        // This is the same shift multiplied by scale. It adds to the earlier correction when both
        // conditions hold.
        property.x = property.x + 6 * property.scale
        if (abs(property.x) > 500) {
            property.x = property.x + 20 * property.scale
        }
    }

    PUBGDataFactory.applyAdjustOffset(property, PUBGDataFactory.hasOffsetEachSide)
}
