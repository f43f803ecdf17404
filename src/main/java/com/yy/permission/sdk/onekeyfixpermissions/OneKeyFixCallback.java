/*
 * Hooks called to start a repair for permission code 12, 1 or 10, and to stop it.
 */
package com.yy.permission.sdk.onekeyfixpermissions;

import lib.mobile.permission.core.model.rule.PermissionRule;

public interface OneKeyFixCallback {
    void onPermissionMissing(PermissionRule rule);

    void onOverlayMissing(PermissionRule rule);

    void onAutoStartMissing(PermissionRule rule);

    void onFixStopped();
}
