package com.yy.permission.sdk.ui;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.permission.model.RuleRepository;
import lib.mobile.permission.core.model.rule.PermissionRule;

/**
 * Entry of the one-key repair: loads the scene's rules, runs the repair on a screen and hands the
 * result (1 all fixed, 2 some failed, 3 failed with accessibility on) to the listener.
 */
public class PermissionRepairManager {

    private static PermissionRepairManager instance;

    private final Context context;
    private boolean fixing;
    private int fixConfig;
    private RepairResultListener listener;

    private PermissionRepairManager(Context context) {
        this.context = context;
    }

    public static synchronized PermissionRepairManager getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionRepairManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** Starts repairing the rules of {@code scene} on {@code activity}, which forwards its lifecycle to OneKeyPermissionActivity. */
    public void startRepair(Activity activity, String tag, int scene, RepairResultListener listener) {
        RuleRepository.getInstance().loadRules(scene);
        this.listener = listener;
        OneKeyPermissionActivity.getInstance(activity).startRepair(tag, 1);
        fixing = true;
    }

    public List<PermissionRule> getPermissionRules() {
        List<PermissionRule> rules = RuleRepository.getInstance().getRequestRules();
        return rules != null ? rules : new ArrayList<PermissionRule>();
    }

    public boolean isFixing() {
        return fixing;
    }

    /** The index of the rule the repair starts from. */
    public int getFixConfig() {
        return fixConfig;
    }

    public void notifyRepairResult(int result) {
        fixing = false;
        if (listener != null) {
            listener.onRepairResult(result);
        }
    }

    public interface RepairResultListener {
        void onRepairResult(int result);
    }
}
