/*
 * Runs a list of PermissionRule entries one at a time. Each rule's repair actions go to a new
 * ActionExecutor, and the next rule starts only from inside the previous executor's onDone
 * callback. An optional ActionChainListener hears each start, each item result, progress and the
 * final outcome.
 */
package com.yy.permission.sdk.action;

import android.content.Context;

import lib.mobile.permission.core.dispatch.ActionManager;
import lib.mobile.permission.core.model.rule.PermissionRule;
import lib.mobile.permission.core.model.rule.RepairAction;

import java.util.List;

public class ActionChain {

    public static ThreadLocal<ActionChainListener> chainHolder = new ThreadLocal<ActionChainListener>();
    private List<PermissionRule> actions;
    private Context context;
    private ActionExecutor executor;

    public ActionChain(Context context, List<PermissionRule> actions) {
        this.actions = actions;
        this.context = context;
    }

    private void executeAt(final int index, final ActionChainListener listener) {
        // An out-of-range index or a null list returns here. An empty or null list therefore gives
        // the listener no calls at all, not even onFinished.
        if (index < 0 || null == actions || index > actions.size() - 1 || isCancelled()) {
            return;
        }
        final PermissionRule permissionRule = actions.get(index);
        if (listener != null) {
            listener.onStart(permissionRule);
        }
        executor = new ActionExecutor(context, ActionManager.getInstance().getExecutorConfig(),
                permissionRule.getPermissionType(),
                permissionRule.getRepairActions().toArray(new RepairAction[permissionRule.getRepairActions().size()]),
                permissionRule.getCode());
        executor.execute(2, new ActionExecutorListener() {
            @Override
            public void onDone(int state) {
                // Each item's success uses isSuccessCode. The final result below uses the stricter
                // isFinalSuccess on the last rule's code alone.
                boolean isOk = isSuccessCode(state);
                if (null != listener) {
                    listener.onItemDone(actions.get(index), isOk, state);
                }
                if (index == actions.size() - 1) {
                    if (null != listener) {
                        listener.onFinished(isFinalSuccess(state));
                    }
                } else {
                    // Recursing from the callback keeps rules strictly sequential. A failed item
                    // does not stop later rules from running.
                    executeAt(index + 1, listener);
                }
            }

            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    public static boolean isSuccessCode(int code) {
        // True for any multiple of 100: 0 and 200 pass, 201 fails. Java's remainder keeps the
        // sign, so -100 also passes.
        return code % 100 == 0;
    }

    /**
     * ENTRY
     */

    public void start(ActionChainListener listener) {
        executeAt(0, listener);
    }

    private boolean isCancelled() {
        return false;
    }

    private boolean isFinalSuccess(int code) {
        // Only exactly 0 counts. A last code of 200 makes onItemDone report success but onFinished
        // report failure.
        return code == 0;
    }


    public interface ActionChainListener {

        void onStart(PermissionRule permissionRule);

        void onItemDone(PermissionRule permissionRule, boolean isSuccess, int code);

        void onProgress(int progress);

        void onFinished(boolean isSuccess);
    }

}
