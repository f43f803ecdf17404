/*
 * Starts the guided repair of one permission and polls until it is granted. A missing-permission
 * callback records the code in state, opens a guide screen (ToastTransparentActivity with an
 * OverlayGuide) and starts a Timer. Every second the timer messages a main-looper Handler, which
 * checks the status of that code. Once the status reads 3, the Handler reports through
 * ProgressCallback, saves the state and stops the timer. The running flag keeps one timer at a
 * time and turns late messages into no-ops.
 */
package com.yy.permission.sdk.onekeyfixpermissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.permission.guide.PermissionGuide;
import lib.mobile.permission.core.model.rule.PermissionRule;
import app.permission.OverlayPermission;
import app.permission.PermissionFacade;
import app.permission.PermissionStateUtils;
import rom.detect.RomFeatures;
import rom.detect.RomInfo;

import com.yy.permission.sdk.accessibilityopen.ToastTransparentActivity;
import com.yy.permission.sdk.permissionguide.GuideHolder;
import com.yy.permission.sdk.permissionguide.GuideRegistry;
import com.yy.permission.sdk.permissionguide.OverlayGuide;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 授权辅助类
 */

public class OneKeyFixHelper implements OneKeyFixCallback {
    private static final int PERMISSION_REPARI_MESSAGE = 111212;
    private Activity activity;
    private Class activityClass;
    private ProgressCallback callback;
    private Handler handler;
    private Timer timer;
    /**
     * Holds the code under repair: 0 before any repair, then 1, 10 or 12. While it is 0,
     * checkRepairProgress does nothing.
     */
    private int state = 0;
    private boolean running;
    private String functionName;

    public OneKeyFixHelper(Activity activity, Class activityClass, ProgressCallback callback, String functionName) {
        this.activity = activity;
        this.activityClass = activityClass;
        this.handler = ensureHandler();
        this.callback = callback;
        this.functionName = functionName;
    }

    private void checkRepairProgress() {
        if (state == 0) {
            return;
        }

        // Status 3 ends polling. Any other value leaves the timer running for another check a
        // second later.
        int status = PermissionFacade.getPermissionStatus(activity, state, 3);
        if (status == 3) {
            callback.onProgress(state, status);
            PermissionStateUtils.saveState(activity, activityClass, state);
            stopTimer();
        }
    }

    private boolean shouldShowGuide() {
        return RomInfo.isOppoRom() && !PermissionFacade.isOverlayAllowed(activity);
    }

    private void startRepair(final PermissionRule rule) {
        // On an Oppo ROM without overlay permission, the guide opens with need_switch true and the
        // rule is refreshed 200 ms later. The new Handler() here needs the calling thread to have
        // a Looper.
        if (shouldShowGuide()) {
            showGuideOverlay(rule);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rule.refresh(activity);
                    if ((state == 1 || state == 11)
                            && RomFeatures.isMiuiV8() && OverlayPermission.isNotResolvable(activity, rule.getPermissionType())
                            && OverlayPermission.isAllowed(activity, rule.getPermissionType())) {
                        // the checks run, their outcome is not acted upon
                    }
                }
            }, 200);
        } else {
            postGuideDelayed(rule);
            rule.refresh(activity);
            // On MIUI V8, when the overlay for this rule cannot be resolved and is not allowed,
            // the method returns before startTimer. No polling happens for that repair.
            if ((state == 1 || state == 11 || state == 10)
                    && RomFeatures.isMiuiV8() && OverlayPermission.isNotResolvable(activity, rule.getPermissionType())
                    && !OverlayPermission.isAllowed(activity, rule.getPermissionType())) {
                return;
            }
        }
        startTimer();
    }


    private void showGuideOverlay(PermissionRule rule) {
        startGuideActivity(rule, true);
    }

    private Handler ensureHandler() {
        if (handler == null) {
            // Bound to the main looper, so status checks and guide launches run on the UI thread
            // even though the Timer fires on its own thread.
            handler = new Handler(Looper.getMainLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case PERMISSION_REPARI_MESSAGE: {
                            if (running) {
                                checkRepairProgress();
                            }
                        }
                        break;
                    }
                }
            };
        }

        return handler;
    }

    private void startGuideActivity(PermissionRule rule, boolean isSwitch) {
        GuideRegistry.getInstance().registerGuide(0, new GuideHolder(0, new OverlayGuide(activity, rule)));
        Intent intent = new Intent(activity, ToastTransparentActivity.class);
        // NEW_TASK plus overridePendingTransition(0, 0) opens the guide in a new task without
        // animation. With a null rule, the desc and button extras are left out.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("need_switch", isSwitch);
        intent.putExtra("float_type", 0);
        intent.putExtra("onekey_function", this.functionName);
        if (rule != null) {
            intent.putExtra("onekey_desc", rule.getDesc());
            intent.putExtra("onekey_button", rule.getButton());
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    private void postGuideDelayed(final PermissionRule rule) {
        handler = ensureHandler();
        // Posted with zero delay. When startRepair runs on the main thread, the guide opens only
        // after it returns, after the rule refresh and timer start.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (canShowGuide()) {
                    startGuideActivity(rule, false);
                } else {
                    new PermissionGuide().showGuide(activity, rule);
                }
            }
        }, 0);
    }


    public interface ProgressCallback {
        void onProgress(int state, int status);
    }

    @Override
    public void onPermissionMissing(PermissionRule rule) {
        // Code 1 is skipped when overlay is already allowed. The next two callbacks likewise skip
        // when usage-stats access is allowed or accessibility is on.
        if (PermissionFacade.isOverlayAllowed(activity)) {
            return;
        }

        state = 1;
        startRepair(rule);
    }

    @Override
    public void onOverlayMissing(PermissionRule rule) {
        if (PermissionFacade.isUsageStatsAllowed(activity)) {
            return;
        }

        state = 10;
        startRepair(rule);
    }

    @Override
    public void onAutoStartMissing(PermissionRule rule) {
        if (PermissionFacade.isAccessibilityOn(activity)) {
            return;
        }

        state = 12;
        startRepair(rule);
    }

    private boolean canShowGuide() {
        return true;
    }

    @Override
    public void onFixStopped() {
        stopTimer();
    }

    public void startTimer() {
        if (running) {
            return;
        }
        running = true;

        ensureHandler();
        timer = new Timer();
        // The first check runs after 1000 ms, then every 1000 ms. The task only sends a message
        // and leaves the check to the handler.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(PERMISSION_REPARI_MESSAGE);
            }
        }, 1000, 1000);
    }

    public void stopTimer() {
        if (!running) {
            return;
        }
        running = false;

        if (timer != null) {
            // A cancelled Timer cannot be rescheduled, so it is dropped and startTimer builds a
            // new one.
            timer.cancel();
            timer = null;
        }
    }
}
