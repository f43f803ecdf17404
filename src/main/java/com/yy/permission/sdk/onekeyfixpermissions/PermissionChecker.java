package com.yy.permission.sdk.onekeyfixpermissions;

/**
 * A per-code flag that is read to skip tasks, plus a receiver for granted results.
 */
public interface PermissionChecker {
    boolean get(int permission);

    void onResult(int permission, boolean result);
}
