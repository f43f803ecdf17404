/*
 * A Scroller that, while useCustomDuration is true, replaces the caller's duration in startScroll
 * with its own (800 ms by default). When it is false, the passed duration is used unchanged.
 */
package com.dorvarex.lanvivan.bratadex.widget;

import android.content.Context;
import android.widget.Scroller;

public class AutoScrollScroller extends Scroller {
    private int scrollDuration = 800;
    private boolean useCustomDuration = true;

    public AutoScrollScroller(Context context) {
        super(context);
    }

    public void setUseCustomDuration(boolean useCustomDuration) {
        this.useCustomDuration = useCustomDuration;
    }

    public void setScrollDuration(int duration) {
        this.scrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, useCustomDuration ? scrollDuration : duration);
    }
}
