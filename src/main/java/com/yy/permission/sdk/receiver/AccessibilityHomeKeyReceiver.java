package com.yy.permission.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.permission.AccessibilityHelper;

import com.yy.permission.sdk.accessibilityopen.AccessibilityFacadeActivity;
import com.yy.permission.sdk.ui.FloatWindowManager;

/**
 * Hides the floating window when the screen turns off or system dialogs close,
 * and reopens the accessibility page when it is still disabled.
 */
public class AccessibilityHomeKeyReceiver extends BroadcastReceiver {

    public AccessibilityHomeKeyReceiver() {
    }

    private void openAccessibilityIfNeeded(Context context) {

        // Only when accessibility is still off is the facade activity reset and finished.
        boolean isAccessibilityEnabled = AccessibilityHelper.isAccessibilityEnabled(context);
        if (!isAccessibilityEnabled) {
            AccessibilityFacadeActivity.resetAndFinish(context);
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // This check is independent of the one below, so both blocks are evaluated for every
        // broadcast.
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            FloatWindowManager.getInstance().hide();
        }
        // "homekey" hides and checks accessibility, "recentapps" and "assist" only hide, and
        // "lock" only checks accessibility without hiding. Other reasons do nothing.
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");
            Log.d("HomeKeyReceiver", "reason " + reason);
            if ("homekey".equals(reason)) {
                FloatWindowManager.getInstance().hide();
                openAccessibilityIfNeeded(context);
            } else if ("recentapps".equals(reason)) {
                FloatWindowManager.getInstance().hide();
            } else if ("lock".equals(reason)) {
                openAccessibilityIfNeeded(context);
            } else if ("assist".equals(reason)) {
                FloatWindowManager.getInstance().hide();
            }
        }
    }
}
