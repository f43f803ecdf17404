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
}
