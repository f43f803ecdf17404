package com.fb.gameassist.repository

import com.fb.gameassist.annotation.IconLayoutProperty
import com.fb.gameassist.annotation.IconParam
import com.fb.gameassist.utils.CoordinateTransformUtil
import tv.athena.util.AppContext

/**
 * The PUBG screen regions in 1080-high design coordinates. Each param is built on read, through
 * its offset rule, so it follows [hasOffsetEachSide] as soon as it is known.
 */
object PUBGDataFactory {
    /** True when the game draws its UI in a 1920-wide band with margins at each side. */
    var hasOffsetEachSide: Boolean? = null

    private const val DESIGN_WIDTH = 1920f

    const val LOGO_IMAGE = "pubg/images/pubg_logo.png"
    const val LITE_LOGO_IMAGE = "pubg/images/pubg_lite_logo.png"
    const val YELLOW_REGION_IMAGE = "pubg/images/equipment_window_yellow_region.png"
    const val BLACK_REGION_IMAGE = "pubg/images/equipment_window_black_region.png"

    /** Templates the logo checks compare against. */
    val logoImagePaths = listOf(LOGO_IMAGE, LITE_LOGO_IMAGE)

    val offsetRule: (IconLayoutProperty) -> Unit
        get() = com.fb.gameassist.repository.offsetRule

    /**
     * With side margins, an edge-anchored region moves inward by the margin, in design units.
     */
    fun applyAdjustOffset(property: IconLayoutProperty, hasOffset: Boolean?) {
        if (hasOffset != true || property.gravity == CoordinateTransformUtil.GRAVITY_CENTER) return
        val coor = CoordinateTransformUtil.getInstance(AppContext.get())
        val margin = (coor.width / property.scale - DESIGN_WIDTH) / 2
        if (margin > 0) {
            property.x += margin
        }
    }

    private fun param(
        gravity: Int, x: Float, y: Float, w: Float, h: Float,
        imagePath: String?, threshold: Int, rule: (IconLayoutProperty) -> Unit
    ): IconParam {
        val property = IconLayoutProperty(
            gravity, x, y, w, h,
            scale = CoordinateTransformUtil.getInstance(AppContext.get()).scale
        )
        rule.invoke(property)
        return IconParam(
            property.gravity, property.x, property.y, property.width, property.height,
            property.scale, IconParam.Source(imagePath), threshold
        )
    }

    private const val LEFT = CoordinateTransformUtil.GRAVITY_LEFT
    private const val CENTER = CoordinateTransformUtil.GRAVITY_CENTER
    private const val RIGHT = CoordinateTransformUtil.GRAVITY_RIGHT
    private const val LOGO_THRESHOLD = 85
    private const val WINDOW_THRESHOLD = 80

    // Lobby logo at the top left, in its usual, shifted and centred positions.
    val topPubgLogoParam get() = param(LEFT, 40f, 20f, 60f, 30f, LOGO_IMAGE, LOGO_THRESHOLD, offsetRule)
    val topPubgLogoParam2 get() = param(LEFT, 40f, 20f, 60f, 30f, LOGO_IMAGE, LOGO_THRESHOLD, offsetRule_NoOffset)
    val topPubgLogoParam3 get() = param(LEFT, 40f, 20f, 60f, 30f, LOGO_IMAGE, LOGO_THRESHOLD, offsetRule_HasOffset)
    val topPubgLogoParam4 get() = param(CENTER, -30f, 20f, 60f, 30f, LOGO_IMAGE, LOGO_THRESHOLD, offsetRule)
    val topPubgLogoParam5 get() = param(LEFT, 40f, 60f, 60f, 30f, LOGO_IMAGE, LOGO_THRESHOLD, offsetRule2)
    val topPubgLogoParam6 get() = param(LEFT, 40f, 60f, 60f, 30f, LOGO_IMAGE, LOGO_THRESHOLD, offsetRule_NoOffset)
    val topPubgLogoParam7 get() = param(LEFT, 40f, 60f, 60f, 30f, LOGO_IMAGE, LOGO_THRESHOLD, offsetRule_HasOffset)

    object LiteLogoIcons {
        val liteLogoParam1 get() = param(LEFT, 40f, 20f, 60f, 30f, LITE_LOGO_IMAGE, LOGO_THRESHOLD, offsetRule)
        val liteLogoParam1NoOffset get() = param(LEFT, 40f, 20f, 60f, 30f, LITE_LOGO_IMAGE, LOGO_THRESHOLD, offsetRule_NoOffset)
        val liteLogoParam2 get() = param(LEFT, 40f, 60f, 60f, 30f, LITE_LOGO_IMAGE, LOGO_THRESHOLD, offsetRule2)
        val liteLogoParam2NoOffset get() = param(LEFT, 40f, 60f, 60f, 30f, LITE_LOGO_IMAGE, LOGO_THRESHOLD, offsetRule_NoOffset)
        val liteLogoParam3 get() = param(CENTER, -30f, 20f, 60f, 30f, LITE_LOGO_IMAGE, LOGO_THRESHOLD, offsetRule)
        val liteLogoParam3Alt get() = param(CENTER, -30f, 60f, 60f, 30f, LITE_LOGO_IMAGE, LOGO_THRESHOLD, offsetRule)
        val liteLogoParam3NoOffset get() = param(CENTER, -30f, 60f, 60f, 30f, LITE_LOGO_IMAGE, LOGO_THRESHOLD, offsetRule_NoOffset)
    }

    // Equipment window: a yellow title strip and a black weapon slot on the right.
    val equipmentWindowYellowRegion get() = param(RIGHT, 300f, 120f, 40f, 20f, YELLOW_REGION_IMAGE, WINDOW_THRESHOLD, offsetRule)
    val equipmentWindowYellowRegionJudge get() = param(RIGHT, 300f, 120f, 40f, 20f, YELLOW_REGION_IMAGE, WINDOW_THRESHOLD, offsetRuleForJudgeOffset)
    val equipmentWindowYellowRegionJudgeNoOffset get() = param(RIGHT, 300f, 120f, 40f, 20f, YELLOW_REGION_IMAGE, WINDOW_THRESHOLD, offsetRule_NoOffset)
    val equipmentWindowBlackRegion get() = param(RIGHT, 300f, 200f, 40f, 20f, BLACK_REGION_IMAGE, WINDOW_THRESHOLD, offsetRule)
    val equipmentWindowBlackRegion2 get() = param(RIGHT, 300f, 240f, 40f, 20f, BLACK_REGION_IMAGE, WINDOW_THRESHOLD, offsetRule)
    val equipmentWindowBlackRegion3 get() = param(RIGHT, 300f, 200f, 40f, 20f, BLACK_REGION_IMAGE, WINDOW_THRESHOLD, offsetRule2)
    val equipmentWindowBlackRegion4 get() = param(RIGHT, 300f, 240f, 40f, 20f, BLACK_REGION_IMAGE, WINDOW_THRESHOLD, offsetRule2)

    // Weapon name banners read by text recognition.
    val topBannerParam get() = param(RIGHT, 420f, 150f, 240f, 40f, null, 0, offsetRule)
    val sideBannerParam get() = param(RIGHT, 420f, 400f, 240f, 40f, null, 0, offsetRule)
}
