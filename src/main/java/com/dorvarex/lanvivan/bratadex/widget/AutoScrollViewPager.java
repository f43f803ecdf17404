/*
 * Adds timed auto-advance to the looping pager. A periodic RxJava task on the main thread calls
 * scrollToNext, which switches the injected AutoScrollScroller to its fixed duration only for that
 * move. The timer starts on attach, window focus, touch-up and reset, and stops on detach, focus
 * loss and touch-down. Each start that passes its checks first disposes the previous task, so only
 * one runs at a time.
 */
package com.dorvarex.lanvivan.bratadex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.dorvarex.lanvivan.bratadex.utils.ViewPagerFlingUtil;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

public class AutoScrollViewPager extends LoopViewPager implements LoopViewPager.ResetListener {
    private Disposable autoScrollDisposable;
    private int autoScrollTime = 3000;
    private AutoScrollScroller scroller;
    private boolean autoScrollEnabled = true;

    private void init() {
        hookScroller();
    }

    private void setFixedDuration(boolean fixed) {
        if (scroller != null) {
            scroller.setUseCustomDuration(fixed);
        }
    }

    public AutoScrollViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    // Replaces the pager's internal scroller so that auto scrolling can use its own duration.
    private void hookScroller() {
        try {
            // getDeclaredField finds only fields declared on that exact class, so the lookup names
            // the androidx ViewPager rather than this subclass. If it throws, the exception is
            // printed and scroller stays null, which makes setFixedDuration and
            // setAutoScrollDuration do nothing.
            Field declaredField = Class.forName("androidx.viewpager.widget.ViewPager").getDeclaredField("mScroller");
            if (scroller == null) {
                scroller = new AutoScrollScroller(getContext());
            }
            declaredField.setAccessible(true);
            declaredField.set(this, scroller);
            ViewPagerFlingUtil.INSTANCE.applyFlingTuning(getContext(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scrollToNext() {
        // ViewPager starts the smooth scroll inside setCurrentItem, so the fixed duration applies
        // to this move only and is off again before any user drag.
        setFixedDuration(true);
        setCurrentItem(getCurrentItem() + 1);
        setFixedDuration(false);
    }

    private void startAutoScroll() {
        // getAdapter returns the caller's real adapter, so fewer than two real pages means there
        // is nothing to rotate.
        if (!autoScrollEnabled || getAdapter() == null || getAdapter().getCount() < 2) {
            return;
        }
        stopAutoScroll();
        Scheduler scheduler = AndroidSchedulers.mainThread();
        // The first tick comes after one autoScrollTime, then one comes every autoScrollTime ms.
        // With the default 3000, the pager advances at 3 s, 6 s, 9 s.
        autoScrollDisposable = scheduler.schedulePeriodicallyDirect(
                () -> scrollToNext(),
                autoScrollTime,
                autoScrollTime,
                TimeUnit.MILLISECONDS);
    }

    private void stopAutoScroll() {
        if (autoScrollDisposable != null) {
            autoScrollDisposable.dispose();
            autoScrollDisposable = null;
        }
    }

    @Override
    public void reset() {
        // Jumps to real page 0 without animation and restarts the timer, so the next auto move
        // comes a full interval later.
        setCurrentItem(0, false);
        startAutoScroll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            stopAutoScroll();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            startAutoScroll();
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public int getAutoScrollTime() {
        return autoScrollTime;
    }

    @Override
    protected void onAttachedToWindow() {
        startAutoScroll();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Drags and flings settle with the duration ViewPager computes, not the fixed one.
        setFixedDuration(false);
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void setAutoScrollDuration(int duration) {
        if (scroller != null) {
            scroller.setScrollDuration(duration);
        }
    }

    public void setAutoScrollEnable(boolean enabled) {
        // Read only by startAutoScroll, so it takes effect at the next start. A task already
        // scheduled keeps running until stopped.
        autoScrollEnabled = enabled;
    }

    public void setAutoScrollTime(int time) {
        // Zero or negative values are ignored. A new time is used from the next timer start.
        if (time > 0) {
            autoScrollTime = time;
        }
    }
}
