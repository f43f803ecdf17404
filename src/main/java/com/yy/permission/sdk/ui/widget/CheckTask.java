/*
 * Timer task that re-shows the owner's probe window on each run, giving it a fresh chance to gain
 * focus, and stops the owner's checks once focus is seen or maxCheckCount attempts are used.
 */
package com.yy.permission.sdk.ui.widget;

import com.dorvarex.lanvivan.bratadex.utils.Logger;

import java.util.TimerTask;

class CheckTask extends TimerTask {
    CheckFloatWindowPermissionView owner;

    @Override
    public void run() {
        // With a maximum of 10, runs one to ten each make an attempt, and the eleventh hides the
        // window and stops.
        if (owner.checkCount == owner.maxCheckCount) {
            Logger.INSTANCE.log(owner.tag, "======================check max return");
            owner.stopChecks();
            owner.hide();
            return;
        }
        synchronized (owner.focused) {
            if (owner.focused) {
                owner.stopChecks();
                owner.hide();
                return;
            }
            // Both calls are posted in order, so the window is removed and then added again.
            owner.hide();
            owner.show();
            owner.checkCount += 1;
            Logger.INSTANCE.log(owner.tag, "======================check count :" + owner.checkCount);
        }
    }
}
