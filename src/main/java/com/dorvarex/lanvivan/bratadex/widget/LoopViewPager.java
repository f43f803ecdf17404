/*
 * Lets the pager cycle endlessly by wrapping the caller's adapter in LoopPagerAdapter and
 * converting between real positions, which the caller sees, and inner positions, which ViewPager
 * uses. The public position methods take and return real positions. An internal listener,
 * registered straight with the superclass, watches the first and last inner positions. When the
 * pager settles on one of them, it jumps without animation to the inner position of the same real
 * page, and it forwards events to the caller's listener with real positions.
 */
package com.dorvarex.lanvivan.bratadex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class LoopViewPager extends ViewPager {
    private boolean boundaryCaching = false;
    private LoopPagerAdapter wrapperAdapter;
    private boolean loopEnabled = true;
    private long lastJumpTime = 0;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        private float lastOffset = -1f;
        private float lastSelectedPage = -1f;

        @Override
        public void onPageScrollStateChanged(int state) {
            if (wrapperAdapter != null) {
                int position = LoopViewPager.super.getCurrentItem();             // 获取实际下标
                int realPosition = wrapperAdapter.toRealPosition(position); // 找到我们用户真实界面上需要显示的内容

                // Waits until scrolling has stopped, so the jump never cuts into an animation.
                if (state == ViewPager.SCROLL_STATE_IDLE && (position == 0 || position == wrapperAdapter.getCount() - 1)) {
                    LoopViewPager.this.setCurrentItem(realPosition, false);
                }
            }

            if (userPageListener != null) {
                userPageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int realPosition = position;              // 记录一下用户界面上实际需要显示的item位置

            if (wrapperAdapter != null) {
                realPosition = wrapperAdapter.toRealPosition(position);           // 找到我们滑到的位置，实际上应该显示的是哪页。

                // A second jump path for boundary callbacks at rest. It fires on two consecutive
                // zero offsets at the first or last inner position, a current real item that
                // differs from the mapped one, and more than 500 ms since the last jump; that gap
                // stops repeated callbacks from jumping again.
                if (positionOffset == 0f
                        && lastOffset == 0f
                        && (position == 0 || position == wrapperAdapter.getCount() - 1)
                        && getCurrentItem() != (realPosition)
                        && System.currentTimeMillis() - lastJumpTime > 500) {
                    lastJumpTime = System.currentTimeMillis();
                    LoopViewPager.this.setCurrentItem(realPosition, false);     // 按实际位置跳到真实下标位置。
                }
            }

            lastOffset = positionOffset;
            if (userPageListener != null) {
                // The last real page is never reported with an offset. With 3 real pages, dragging
                // from page 2 at offset 0.7 gives the caller onPageScrolled(0, 0, 0).
                if (wrapperAdapter == null || realPosition != wrapperAdapter.getRealCount() - 1) {
                    userPageListener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
                } else {
                    if (positionOffset > .5) {
                        userPageListener.onPageScrolled(0, 0f, 0);       // 如果真实position为最后一位，且向右滑动positionOffset>0.5的话，我们认为真实位置是0
                    } else {
                        userPageListener.onPageScrolled(realPosition, 0f, 0);  // 如果小于0.5，我们还认为真实位置为最后一位。
                    }
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            position = wrapperAdapter.toRealPosition(position); // 让position一直为用户应该实际显示的下标
            // The boundary jump selects the same real page a second time. Comparing with the last
            // reported page drops that duplicate, so the caller sees each real change once.
            if (lastSelectedPage != position) {
                lastSelectedPage = position;
                if (userPageListener != null) {
                    userPageListener.onPageSelected(position);
                }
            }


        }
    };
    ViewPager.OnPageChangeListener userPageListener;

    public interface ResetListener {
        public void reset();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Calls super directly because this class's override only stores the caller's listener.
        super.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void setCurrentItem(int position, boolean smooth) {
        // Takes a real position, and wrapperAdapter must already be set.
        super.setCurrentItem(wrapperAdapter.toInnerPosition(position), smooth);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With looping off, move events are dropped so pages cannot be dragged, while down and up
        // events still reach the pager.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !loopEnabled) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public PagerAdapter getAdapter() {
        return wrapperAdapter != null ? wrapperAdapter.getRealAdapter() : wrapperAdapter;
    }

    @Override
    public int getCurrentItem() {
        return wrapperAdapter != null ? wrapperAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    public PagerAdapter getWapperAdapter() {
        return wrapperAdapter;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Each call builds a new wrapper and applies the stored boundary-caching flag before
        // ViewPager sees the adapter.
        wrapperAdapter = new LoopPagerAdapter(adapter);
        wrapperAdapter.setBoundaryCaching(boundaryCaching);
        super.setAdapter(wrapperAdapter);

        // 举例：3个（0，1，2）item则开始从0位置开始播放。
        setCurrentItem(0, false);
    }

    public void setBoundaryCaching(boolean flag) {
        // Stored so that a later setAdapter applies it as well.
        boundaryCaching = flag;
        if (wrapperAdapter != null) {
            wrapperAdapter.setBoundaryCaching(boundaryCaching);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // Compares real positions and does nothing when already there. Otherwise it animates to
        // the item.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    public void setEnableLoop(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Keeps a single caller listener and replaces any earlier one. The internal listener stays
        // registered.
        userPageListener = listener;
    }
}
