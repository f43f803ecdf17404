package com.yy.permission.sdk.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.permission.core.base.delegate.LifecycleDelegate;
import lib.mobile.permission.core.model.rule.PermissionRule;
import app.permission.PermissionFacade;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import com.dorvarex.lanvivan.bratadex.utils.FlashLog;
import com.yy.permission.sdk.onekeyfixpermissions.OneKeyFixManager;
import com.yy.permission.sdk.onekeyfixpermissions.OneKeyProcessListener;
import com.yy.permission.sdk.onekeyfixpermissions.PermissionChecker;
import com.yy.permission.sdk.onekeyfixpermissions.RepairStateNotifier;

import java.util.HashMap;
import java.util.List;

/**
 * Not an Activity: a lifecycle delegate that runs a one-key repair over the manager's rules. It
 * tracks granted state per permission id and reports one result per run.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class OneKeyPermissionActivity implements OneKeyProcessListener, LifecycleDelegate {
    private final static String TAG = "OneKeyPermissionActivity";
    private Context appContext;
    private Activity activity;
    private int fixType = 1;
    private String tag = "";
    private boolean notified = false;
    private boolean needRefresh = false;
    private OneKeyFixManager repairTask;
    private HashMap<Integer, Boolean> permissionStatusMap;
    private final RepairStateNotifier repairState = new RepairStateNotifier();

    private static OneKeyPermissionActivity instance;

    public OneKeyPermissionActivity(Activity activity) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
    }

    /**
     * The first Activity passed is kept. Later calls return that instance and ignore their
     * argument.
     */
    public static synchronized OneKeyPermissionActivity getInstance(Activity activity) {
        if (instance == null) {
            instance = new OneKeyPermissionActivity(activity);
        }
        return instance;
    }

    /**
     * A null map counts as zero failures, so an uninitialised state reads as all granted.
     */
    private int countFailedPermissions() {
        if (permissionStatusMap == null) {
            return 0;
        }
        int failedCount = 0;
        for (Boolean enabled : permissionStatusMap.values()) {
            if (!enabled) {
                failedCount++;
            }
        }
        return failedCount;
    }

    /**
     * A rule counts as granted only when its status equals 3. The map is reused across runs, and
     * ids from earlier runs are not removed.
     */
    private void initPermissionStatusMap() {
        FlashLog.logInfo(TAG, "initPermissionStatusMap");
        if (permissionStatusMap == null) {
            permissionStatusMap = new HashMap<Integer, Boolean>();
        }
        List<PermissionRule> permissions = PermissionRepairManager.getInstance(appContext).getPermissionRules();
        for (PermissionRule permissionItem : permissions) {
            permissionStatusMap.put(permissionItem.getId(),
                    PermissionFacade.getPermissionStatus(appContext, permissionItem.getId(), 3) == 3);
        }
    }

    private void onRepairFinished(boolean needFinish, boolean isThirdPermTask) {
        notifyResult(isThirdPermTask);
    }

    /**
     * Sends 3 when some fail and dropOldRank is set, 1 when none fail, and 2 otherwise. notified
     * limits this to once per run.
     */
    private void notifyResult(boolean dropOldRank) {
        if (!notified) {
            if (countFailedPermissions() > 0 && dropOldRank) {
                PermissionRepairManager.getInstance(BasicConfig.getInstance().getAppContext()).notifyRepairResult(3);
            } else if (countFailedPermissions() == 0) {
                PermissionRepairManager.getInstance(BasicConfig.getInstance().getAppContext()).notifyRepairResult(1);
            } else {
                PermissionRepairManager.getInstance(BasicConfig.getInstance().getAppContext()).notifyRepairResult(2);
            }
            notified = true;
        }
    }

    private void startManualRepair() {
        repairState.setState(RepairState.MANUALLY);
        repairTask.fixNext(needRefresh);
    }

    private void onPermissionFixed(int permissionId) {
        updateRepairState(permissionId);
        // Only in fix mode 1 with failures left. Nothing here clears the flag, and
        // startManualRepair passes it to fixNext.
        if (fixType == 1 && countFailedPermissions() > 0) {
            needRefresh = true;
        }
    }

    /**
     * Ids not seeded by initPermissionStatusMap are ignored, so the map tracks only the known
     * rules.
     */
    private void refreshPermissionStatus(int permissionId, boolean notify) {
        if (!permissionStatusMap.containsKey(permissionId)) {
            return;
        }
        boolean granted = PermissionFacade.getPermissionStatus(appContext, permissionId, 3) == 3;
        permissionStatusMap.put(permissionId, granted);
    }

    private void updateRepairState(int permissionId) {
        refreshPermissionStatus(permissionId, true);
        if (countFailedPermissions() == 0) {
            repairState.setState(RepairState.ALLSUCCESS);
        } else {
            repairState.setState(RepairState.MANUALLY);
        }
    }

    @Override
    public void onNewIntent(Intent data) {
        FlashLog.logVerbose("PermissionTest", "permission test OneKeyPermissionActivity onNewIntent 1");
        // Intents are ignored before startRepair and after onDestroy, when repairTask is null.
        if (repairState == null || repairTask == null) {
            return;
        }
        if (repairState.getState() == RepairState.ANALYSING) {
            return;
        }
        if (repairState.getState() == RepairState.MANUALLY) {
            // The "fixtype" extra carries a permission id. Id 1000 on a continuable task first
            // marks every non-checkable rule as granted.
            int permissionId = data.getIntExtra("fixtype", 0);
            if (repairTask.isContinuable() && permissionId == 1000) {
                markGrantedPermissions();
            }
            onPermissionFixed(permissionId);
        }
    }


    /**
     * Does nothing while the manager reports a repair in progress. Clearing notified here allows
     * exactly one result per run.
     */
    public void startRepair(String logTag, int startType) {
        if (PermissionRepairManager.getInstance(appContext).isFixing()) {
            return;
        }
        this.tag = logTag;
        fixType = startType;
        notified = false;
        initPermissionStatusMap();
        repairState.addListener(this);
        repairTask = new OneKeyFixManager(activity, PermissionRepairManager.getInstance(appContext).getPermissionRules(),
                PermissionRepairManager.getInstance(appContext).getFixConfig(), tag, new PermissionChecker() {
            @Override
            public void onResult(int permissionId, boolean isGranted) {
                // The checker shares the map with this class, so results from the fix manager and
                // later rechecks see each other. Unknown ids read as not granted.
                if (permissionStatusMap == null) {
                    return;
                }
                permissionStatusMap.put(permissionId, isGranted);
            }

            @Override
            public boolean get(int permissionId) {
                if (permissionStatusMap == null) {
                    return false;
                }
                if (permissionStatusMap.containsKey(permissionId)) {
                    return permissionStatusMap.get(permissionId);
                } else {
                    return false;
                }
            }
        });
        startManualRepair();
    }

    /**
     * Pauses and drops the task. If no result was sent yet, reports 1 or 2 but never 3.
     */
    @Override
    public void onDestroy() {
        if (repairState != null) {
            repairState.removeListener(this);
        }
        if (repairTask != null) {
            repairTask.pause();
            repairTask = null;
        }
        if (!notified) {
            if (countFailedPermissions() == 0) {
                PermissionRepairManager.getInstance(BasicConfig.getInstance().getAppContext()).notifyRepairResult(1);
            } else {
                PermissionRepairManager.getInstance(BasicConfig.getInstance().getAppContext()).notifyRepairResult(2);
            }
            notified = true;
            FlashLog.logVerbose("PermissionTest", "mIsnNotifyResult istrue");
        }
    }

    @Override
    public void onRestart() {
        FlashLog.logInfo(TAG, "currentstatus = " + repairState.getState());
        if (repairTask == null) {
            return;
        }
        // Resumes while tasks remain. Otherwise the accessibility state acts as dropOldRank, so
        // failures with accessibility on report 3.
        if (repairTask.getCurrentIndex() < (repairTask.getTaskCount())) {
            repairTask.resume();
        } else {
            onRepairFinished(false, PermissionFacade.isAccessibilityOn(appContext));
        }
    }

    private void markGrantedPermissions() {
        List<PermissionRule> permissions = PermissionRepairManager.getInstance(appContext).getPermissionRules();
        for (PermissionRule permissionItem : permissions) {
            if (!permissionItem.isCheckable()) {
                // Only ids already in the map are updated. Rules that cannot be checked are
                // assumed granted.
                if (permissionStatusMap.containsKey(permissionItem.getId())) {
                    permissionStatusMap.put(permissionItem.getId(), true);
                }
            }
        }
    }
}
