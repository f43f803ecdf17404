/*
 * Walks a list of PermissionRule tasks and starts a repair for each one not yet granted, through a
 * OneKeyFixHelper it owns. fixNext picks the next task whose PermissionChecker flag is false and
 * sends it to fixById. It then moves index past flagged tasks and counts skips. updateFloatCount
 * pushes the running total to FloatWindowManager and also decides when to stop. pause and resume
 * stop the helper's polling; resume then carries on with fixNext while tasks remain. Granted
 * results come back from the helper into checker.onResult.
 */
package com.yy.permission.sdk.onekeyfixpermissions;

import android.app.Activity;

import lib.mobile.permission.core.model.rule.PermissionRule;
import app.permission.PermissionFacade;
import app.permission.PermissionStateUtils;
import rom.detect.RomFeatures;

import com.dorvarex.lanvivan.bratadex.utils.Logger;
import com.yy.permission.sdk.ui.FloatWindowManager;

import java.util.List;

public class OneKeyFixManager {

    private Activity activity;
    private List<PermissionRule> tasks;
    private OneKeyFixCallback helper;
    private int index = 0;
    private PermissionChecker checker;
    private int skippedCount = 0;
    private String functionName;

    public OneKeyFixManager(Activity activity, List<PermissionRule> tasks, int currentIndex, String functionName, PermissionChecker checker) {
        this.activity = activity;
        this.tasks = tasks;
        this.index = currentIndex;
        this.functionName = functionName;
        OneKeyFixHelper.ProgressCallback progressCallback = new OneKeyFixHelper.ProgressCallback() {
            @Override
            public void onProgress(int state, int status) {
                // The field is read at call time, so assigning checker after the helper is built
                // still takes effect. A null checker drops the result.
                if (OneKeyFixManager.this.checker != null) {
                    OneKeyFixManager.this.checker.onResult(state, status == 3);
                }
            }
        };
        helper = new OneKeyFixHelper(activity, activity.getClass(), progressCallback, this.functionName);
        this.checker = checker;
    }

    private void fixById(int code) {
        if (helper == null) {
            return;
        }

        PermissionRule rule = null;
        // The first task with the code wins. With no match, the helper gets a null rule.
        for (PermissionRule task : tasks) {
            if (task.getCode() == code) {
                rule = task;
                break;
            }
        }
        int status = PermissionFacade.getPermissionStatus(activity.getApplicationContext(), code, 3);
        // Status 3 means already granted: the state is saved and no repair starts. Codes other
        // than 12, 1 and 10 also start nothing.
        if (status == 3) {
            PermissionStateUtils.saveState(activity, activity.getClass(), code);
            return;
        }
        switch (code) {
            case 12:
                helper.onAutoStartMissing(rule);
                break;
            case 1:
                helper.onPermissionMissing(rule);
                break;
            case 10:
                helper.onOverlayMissing(rule);
                break;
        }
    }

    private PermissionRule nextTask() {
        // Wraps to the start, then steps past flagged tasks at most size minus one times. Example:
        // with 3 tasks, index 3 and only task 1 unflagged, index goes to 0, then 1, and task 1 is
        // returned. If every task is flagged, the last one looked at is returned. An empty list
        // throws at get.
        if (index == tasks.size()) {
            index = 0;
        }
        PermissionRule task = tasks.get(index);
        int looked = 1;
        while (null != checker && checker.get(task.getCode()) && index < tasks.size() && looked++ < tasks.size()) {
            ++index;
            if (index == tasks.size()) {
                index = 0;
            }
            task = tasks.get(index);
        }

        return task;
    }

    private boolean needsCheck(PermissionRule task) {
        // Code 3 is never counted, even when flagged.
        return task != null && checker != null && checker.get(task.getCode()) && !(3 == task.getCode());
    }

    private void advanceIndex() {
        // Unlike nextTask, this does not wrap. It skips flagged tasks and stops with index equal
        // to size when none remain.
        ++index;
        if (index == tasks.size()) {
            return;
        }

        PermissionRule task = tasks.get(index);
        // jump the ignore task.
        while (null != checker && checker.get(task.getCode())) {
            if (index < tasks.size()) {
                ++index;
            }
            if (index == tasks.size()) {
                break;
            }
            task = tasks.get(index);
        }
    }

    private int updateFloatCount() {
        // Starts at 1. Example: 4 tasks with one flagged and no skips give 2, so fixNext carries
        // on.
        int count = 1;
        for (PermissionRule task : tasks) {
            if (needsCheck(task)) {
                count++;
            }
        }

        count += skippedCount;
        FloatWindowManager.getInstance().setCount(count);

        return count;
    }

    public void resume() {
        if (helper != null) {
            helper.onFixStopped();
        }

        if (!isContinuable()) {
            return;
        }

        if (index < tasks.size()) {
            fixNext(true);
        } else {
            for (PermissionRule task : tasks) {
                if (!task.isFixed() && checker != null) {
                    checker.get(task.getCode());
                }
            }
            // Reset once index has passed the last task, so the next count includes only flagged
            // tasks.
            skippedCount = 0;
        }
    }

    public int getCurrentIndex() {
        return index;
    }

    public int getTaskCount() {
        return tasks.size();
    }

    public void pause() {
        if (helper != null) {
            helper.onFixStopped();
        }
    }


    public void fixNext(boolean isResume) {
        int count = updateFloatCount();
        // Stops once the count minus one reaches or passes the task count. For example, 4 tasks with 3
        // reported true and skippedCount 1 give 5.
        if (count - 1 >= tasks.size()) {
            Logger.INSTANCE.log("test---", " the open next fail");
            return;
        }

        if (!isContinuable()) {
            for (PermissionRule task : tasks) {
                if (task != null && checker != null && !checker.get(task.getCode())) {
                    FloatWindowManager.getInstance().setCount(count);
                    fixById(task.getCode());
                    return;
                }
            }
            return;
        }

        PermissionRule nextTask = nextTask();
        fixById(nextTask.getCode());

        advanceIndex();

        // A task still unfixed right after its repair starts adds to skippedCount, unless
        // RomFeatures.isVivoY66Listed() is true. This raises the count that ends the run.
        if (!nextTask.isFixed()) {
            if (!RomFeatures.isVivoY66Listed()) {
                skippedCount++;
            }
        }
    }

    public boolean isContinuable() {
        return true;
    }
}
