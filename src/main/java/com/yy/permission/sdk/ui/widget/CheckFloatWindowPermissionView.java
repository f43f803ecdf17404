/*
 * Probes whether an overlay can be shown by adding this view to the WindowManager as a centered
 * system-alert window, and treats the first window-focus callback as proof that the window
 * appeared. show and hide post their work to a main-looper Handler and check the shown flag, so
 * adding and removing happen on the UI thread and a second show or hide in a row does nothing.
 * CheckTask drives repeated hide-then-show attempts and counts them against maxCheckCount. Once
 * focus arrives, the checks stop, the window is removed, "float_window_permission" is stored as
 * true and the callback receives true.
 */
package com.yy.permission.sdk.ui.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref;
import com.dorvarex.lanvivan.bratadex.utils.Logger;

import java.util.Timer;

public class CheckFloatWindowPermissionView extends LinearLayout {

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    String tag;
    private Boolean shown;
    Boolean focused;
    private Handler handler;
    private Timer timer;
    private ResultCallback callback;

    int checkCount;
    int maxCheckCount;

    protected CheckFloatWindowPermissionView(Context context, ResultCallback callback) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Built once and reused by every addView call in show.
        layoutParams = getWmParams();
        tag = "CheckFloatWindowPermissionView";
        shown = false;
        focused = false;
        // Bound to the main looper so that show and hide calls made from the Timer thread run
        // CheckTask's window changes on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        this.callback = callback;
        // CheckTask stops when checkCount equals this value, so there are at most ten show
        // attempts.
        maxCheckCount = 10;
    }

    private WindowManager.LayoutParams getWmParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Adding a window of this type needs overlay permission; without it addView throws, and
        // show catches and logs that.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.gravity = Gravity.CENTER;
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.RGBA_8888;
        return params;
    }

    /**
     * 停止检测
     */
    final void stopChecks() {
        // Drops every show or hide runnable that is posted but not yet run, so a queued re-show
        // cannot bring the window back after checking ends.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            // Nulling the timer makes a second stopChecks call a no-op.
            timer = null;
        }
    }

    /**
     * 隐藏
     */
    final void hide() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (shown) {
                    // Removes the view only if show marked it as added.
                    if (!shown) return;
                    shown = false;
                    try {
                        // Also reached when an earlier addView failed after shown was set, so
                        // removeView throws and is logged here.
                        windowManager.removeView(CheckFloatWindowPermissionView.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Logger.INSTANCE.log(tag, "=======================================hide");
                }
            }
        });
    }

    /**
     * 显示
     */
    final void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (shown) {
                    // Once focus has been seen, a queued show turns into a hide instead of adding
                    // the window again.
                    if (focused) {
                        hide();
                        return;
                    }
                    if (shown) return;
                    // Set before addView, so a failed add still counts as shown, and the next hide
                    // tries the removal.
                    shown = true;
                    try {
                        windowManager.addView(CheckFloatWindowPermissionView.this, layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Logger.INSTANCE.log(tag, "=======================================show");
                }
            }
        });
    }

    /**
     * Number of show attempts CheckTask has made so far.
     */
    public int getCurCheckCount() {
        return checkCount;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // hasWindowFocus is not consulted, so any focus change counts; the focused flag makes the
        // steps below run only once.
        synchronized (focused) {
            Logger.INSTANCE.log(tag, "======================================onWindowFocusChanged:" + focused);
            if (focused) return;
            focused = true;
            // stopChecks must come before hide, because stopChecks clears the handler queue and
            // would discard the runnable that hide posts.
            stopChecks();
            hide();
            // Saved through MultiProcessSharedPref, so the result is available beyond this view.
            MultiProcessSharedPref.Companion.getInstance().putBoolean("float_window_permission", true);
            // In this class the callback is only ever called with true.
            if (callback != null) callback.onResult(true);
        }
    }

    public interface ResultCallback {
        /**
         * 结果回调
         *
         * @param state 是否有悬浮窗权限
         */
        void onResult(boolean state);
    }
}
