package com.fb.gameassist

/** The resource ids the assist's views use, by kind. */
object ResIds {
    object ColorRes {
        @JvmField val resTitleChecked = R.color.assist_res_title_checked
        @JvmField val resTitleUnchecked = R.color.assist_res_title_unchecked
    }

    object DimenRes {
        @JvmField val mapIconSize = R.dimen.assist_map_icon_size
    }

    object IdRes {
        @JvmField val resMapList = R.id.resMapList
        @JvmField val resUnselectAll = R.id.resUnselectAll
        @JvmField val resIcon = R.id.resIcon
        @JvmField val resCheckBox = R.id.resCheckBox
    }

    object LayoutRes {
        @JvmField val resMapSelectorLayout = R.layout.assist_res_map_selector
        @JvmField val resMapItemLayout = R.layout.assist_res_map_item
    }

    object styleable {
        @JvmField val RadarView: IntArray = R.styleable.RadarView
        @JvmField val RadarView_gridStrokeWidth = R.styleable.RadarView_gridStrokeWidth
        @JvmField val RadarView_valueStrokeWidth = R.styleable.RadarView_valueStrokeWidth
        @JvmField val RadarView_pointRadius = R.styleable.RadarView_pointRadius
        @JvmField val RadarView_labelTextSize = R.styleable.RadarView_labelTextSize
        @JvmField val RadarView_polygonCount = R.styleable.RadarView_polygonCount
        @JvmField val RadarView_radiusRatio = R.styleable.RadarView_radiusRatio
        @JvmField val RadarView_gridColor = R.styleable.RadarView_gridColor
        @JvmField val RadarView_valueColor = R.styleable.RadarView_valueColor
        @JvmField val RadarView_valueFillColor = R.styleable.RadarView_valueFillColor
        @JvmField val RadarView_labelColor = R.styleable.RadarView_labelColor
    }
}
