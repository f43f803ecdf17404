package com.dralavo.overseaads.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Part of a native ad's layout that keeps stray taps from counting as ad clicks: while it filters,
 * a tap on the layout itself (on none of its child views) ends here instead of reaching the ad
 * view around it. The Duo style (isDuo) always filters; unfilterExcessClicks(true) lets taps
 * through otherwise.
 */
class GpClickInterceptOptLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var isDuo = false

    private var unfiltered = false

    fun unfilterExcessClicks(unfilter: Boolean) {
        unfiltered = unfilter
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = isDuo || !unfiltered || super.onTouchEvent(event)
}
