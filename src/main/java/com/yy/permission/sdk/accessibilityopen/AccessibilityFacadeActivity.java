/*
 * Sends the user to the system accessibility settings, then polls once a second until the
 * accessibility service reports enabled. open() stores a static callback and launches this page,
 * and onCreate starts the settings screen and the poller. Polling runs on a single-thread
 * ScheduledThreadPoolExecutor shared through instance fields. When a check succeeds it stops
 * polling, relaunches this activity with the "action_finis_self" extra so it finishes, and reports
 * true once. The page also finishes when the user comes back to it after leaving, which is
 * detected through isFirstCome across onStop and onResume.
 */
package com.yy.permission.sdk.accessibilityopen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import app.permission.sdk.core.R;
import app.permission.guide.PermissionGuide;
import app.permission.AccessibilityHelper;
import app.permission.AccessibilitySettingIntent;

import com.dorvarex.lanvivan.bratadex.utils.Logger;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 该页面主要为开启无障碍功能做跳板使用
 *
 */
public class AccessibilityFacadeActivity extends Activity {
    private static final String TAG = AccessibilityFacadeActivity.class.getSimpleName();
    /**
     * Static, so it is shared by every instance, and a later open() replaces an earlier callback;
     * it is cleared after reporting true.
     */
    private static AccessibilityOpenCallback openCallback;
    /**
     * A Handler made without a Looper argument binds to the looper of the thread that first loads
     * this class.
     */
    private static Handler handler = new Handler();
    private static Runnable timeoutRunnable;
    /**
     * Stays true until the first onStop, so onResume sees false only after the page was hidden and
     * shown again.
     */
    private boolean isFirstCome = true;
    private int checkCount = 0;
    /**
     * With checkInterval at 1000 ms, checks run at 0 s, 1 s, and so on; the 121st failed check, at
     * about 120 s, makes checkCount 121 > 120 and stops polling.
     */
    private int maxCheckCount = 120;
    private long checkInterval = 1000;
    private Activity activity;
    private Runnable timeTask;
    /**
     * Taken from the latest intent. onNewIntent overwrites it, and a finish intent carries no
     * "should_callback", so it reads false afterwards.
     */
    private boolean shouldCallback;
    ScheduledThreadPoolExecutor timeTaskExecutor;

    /**
     * NEW_TASK lets a non-Activity context start the page. The receiving instance finishes in
     * onCreate or onNewIntent, and a failure to start is printed and swallowed.
     */
    public static void sendFinishAction(Context context) {
        try {
            Intent intent = new Intent();
            intent.putExtra("action", "action_finis_self");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, AccessibilityFacadeActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setOpenCallback(AccessibilityOpenCallback callback) {
        openCallback = callback;
    }

    /**
     * Opens the accessibility settings through this page; the callback gets true once the
     * service is on.
     */
    public static void open(Context context, AccessibilityOpenCallback callback) {
        // The callback is stored before launching so it is in place when polling begins.
        setOpenCallback(callback);
        Intent intent = new Intent(context, AccessibilityFacadeActivity.class);
        intent.putExtra("should_callback", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Does nothing unless a timeout runnable has been set.
     */
    private static void removePendingTimeout() {
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    public static void resetAndFinish(Context context) {
        removePendingTimeout();
        sendFinishAction(context);
    }

    /**
     * The executor is shut down first so no check runs after the page is gone.
     */
    private void finishCurrentActivity() {
        Logger.INSTANCE.logDebug("PermissionTest", "permission test AccessibilityFacadeActivity finishCurrentActivity");
        freeTimeTask();
        finish();
    }

    /**
     * Synchronized because it is called both from the executor's worker thread inside timeTask and
     * from lifecycle methods on the main thread. shutdown() stops further periodic runs, but a run
     * already in progress finishes.
     */
    private synchronized void freeTimeTask() {
        Logger.INSTANCE.logDebug("PermissionTest", "permission test AccessibilityFacadeActivity freeTimeTask");
        if (timeTaskExecutor != null) {
            timeTaskExecutor.shutdown();
            timeTaskExecutor = null;
        }

        if (timeTask != null) {
            timeTask = null;
        }
    }

    private void initTimeTask() {
        // Creates a new executor on each call; startCheckAccessibilityOpen frees the previous one
        // first.
        timeTaskExecutor = new ScheduledThreadPoolExecutor(1);
        Log.d(TAG, "== initTimeTask " + this);
        checkCount = 0;
        timeTask = new Runnable() {
            @Override
            public void run() {
                final long now = System.currentTimeMillis();
                Logger.INSTANCE.logDebug(TAG, "== isAccessibilitySettingsOn checking ");
                Logger.INSTANCE.logDebug("PermissionTest", "permission test AccessibilityFacadeActivity isAccessibilitySettingsOn checking" + now);
                if (AccessibilityHelper.isAccessibilityEnabled(activity)) {
                    Logger.INSTANCE.logDebug("PermissionTest", "permission test AccessibilityFacadeActivity isAccessibilitySettingsOn checking is ok");
                    Logger.INSTANCE.logDebug(TAG, "== isAccessibilitySettingsOn checking  It is ok....");
                    // Polling is stopped before the finish launch so later checks cannot repeat
                    // the launch or the callback.
                    freeTimeTask();
                    try {
                        Logger.INSTANCE.logDebug("PermissionTest", "permission test AccessibilityFacadeActivity isAccessibilitySettingsOn checking is ok goto");
                        Logger.INSTANCE.logDebug(TAG, "== isAccessibilitySettingsOn checking  It is ok then goto ");
                        Intent intent = new Intent();
                        intent.putExtra("action", "action_finis_self");
                        // With CLEAR_TASK the target task is cleared before the start, so a fresh
                        // instance gets the finish action in onCreate.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.setClass(activity, AccessibilityFacadeActivity.class);
                        activity.startActivity(intent);
                        Logger.INSTANCE.logDebug("PermissionTest", "permission test AccessibilityFacadeActivity isAccessibilitySettingsOn checking is ok goto ----");
                    } catch (Exception e) {
                        Logger.INSTANCE.logDebug("PermissionTest", "permission test AccessibilityFacadeActivity isAccessibilitySettingsOn checking is ok goto fail");
                        e.printStackTrace();
                    }

                    // This runs on the executor's worker thread, not the main thread. Clearing the
                    // callback makes it fire at most once.
                    if (shouldCallback) {
                        if (openCallback != null) {
                            openCallback.onResult(true);
                            openCallback = null;
                        }
                    }
                    return;
                }

                // Only failed checks are counted.
                checkCount++;
                if (checkCount > maxCheckCount) {
                    Logger.INSTANCE.logDebug(TAG, "== isAccessibilitySettingsOn checking  It is time out now");
                    Logger.INSTANCE.logDebug("PermissionTest", "permission test AccessibilityFacadeActivity isAccessibilitySettingsOn checking It is time out now");
                    // On timeout no callback is invoked, and openCallback stays set.
                    freeTimeTask();
                }

                final long end = System.currentTimeMillis();
                Logger.INSTANCE.logDebug("PermissionTest", "permission test AccessibilityFacadeActivity isAccessibilitySettingsOn checking end " + end + " and run time ----" + (end - now));

            }
        };
    }

    private void openAccessibilitySettings() {
        try {
            Intent intent = null;
            // In this case the generic settings screen opens, and after 500 ms PermissionGuide is
            // shown with this page as its context.
            if (AccessibilitySettingIntent.isAccessibilityUnsupported()) {
                intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new PermissionGuide().showGuide(AccessibilityFacadeActivity.this, null);
                    }
                }, 500);
            } else {
                intent = AccessibilitySettingIntent.buildAccessibilityIntent(this);
            }


            // If starting the settings screen throws, startCheckAccessibilityOpen is skipped, so
            // there is no polling and no callback.
            startActivity(intent);

            startCheckAccessibilityOpen();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startCheckAccessibilityOpen() {
        Logger.INSTANCE.logDebug("PermissionTest", "permission test AccessibilityFacadeActivity startCheckAccessibilityOpen");
        // Freeing first keeps a repeated call from leaving an earlier executor running.
        freeTimeTask();
        initTimeTask();
        // With an initial delay of 0, the first check runs immediately, then one runs every
        // checkInterval.
        timeTaskExecutor.scheduleAtFixedRate(timeTask, 0, checkInterval, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.interface_permission_load_control);

        activity = this;

        Intent intent = getIntent();
        // should_callback is read before the finish check. A launch without extras leaves
        // shouldCallback false.
        if (intent != null && intent.getExtras() != null) {
            String action = intent.getStringExtra("action");
            shouldCallback = intent.getBooleanExtra("should_callback", false);
            if ("action_finis_self".equals(action)) {
                finishCurrentActivity();
                return;
            }
        }

        Log.d(TAG, "== isFirstCome " + isFirstCome + "this=" + this);
        // onStop flips this to false once the settings screen covers the page.
        isFirstCome = true;
        checkCount = 0;
        openAccessibilitySettings();
    }

    @Override
    protected void onDestroy() {
        Logger.INSTANCE.logDebug("PermissionTest", "permission test AccessibilityFacadeActivity onDestroy");
        // Shuts polling down even when the page is destroyed without finishCurrentActivity.
        freeTimeTask();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.INSTANCE.logDebug("PermissionTest", "permission test AccessibilityFacadeActivity onNewIntent");
        // Only the finish action ends the page here; any other intent just updates shouldCallback.
        if (intent != null && intent.getExtras() != null) {
            String action = intent.getStringExtra("action");
            shouldCallback = intent.getBooleanExtra("should_callback", false);
            if ("action_finis_self".equals(action)) {
                Logger.INSTANCE.logDebug("PermissionTest", "permission test AccessibilityFacadeActivity onNewIntent finish");
                finishCurrentActivity();
            }
        }

        Logger.INSTANCE.logDebug(TAG, "== onNewIntent ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.INSTANCE.logDebug("PermissionTest", "permission test AccessibilityFacadeActivity onRestart");
        Logger.INSTANCE.logDebug(TAG, "== onRestart ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.INSTANCE.logDebug(TAG, "== onResume ");
        Logger.INSTANCE.logDebug("PermissionTest", "permission test AccessibilityFacadeActivity onResume " + isFirstCome);
        // The usual sequence is onCreate, then onResume with true so nothing happens, then
        // settings covers the page and onStop sets false, then the user returns and onResume
        // finishes. Finishing frees polling, so the callback fires only if a check already saw the
        // service on.
        if (!isFirstCome) {
            removePendingTimeout();
            finishCurrentActivity();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.INSTANCE.logDebug("PermissionTest", "permission test AccessibilityFacadeActivity onSaveInstanceState");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.INSTANCE.logDebug(TAG, "== onStop ");
        Logger.INSTANCE.logDebug("PermissionTest", "permission test AccessibilityFacadeActivity onStop" + isFirstCome);
        Logger.INSTANCE.logDebug(TAG, "onStop   == isFirstCome " + isFirstCome + "this=" + this);
        // Only the first stop changes the flag.
        if (isFirstCome) {
            isFirstCome = false;
        }
    }

    /**
     * The shown code calls onResult only with true; timeouts and early returns produce no call.
     */
    public interface AccessibilityOpenCallback {
        void onResult(boolean success);
    }
}
