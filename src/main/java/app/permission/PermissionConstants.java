/*
 * Holds the tag strings that identify the write-storage and accessibility permissions, with static
 * checks that compare a tag against them; the instance fields hold a prefix and two broadcast
 * action names.
 */
package app.permission;

/**
 * 权限常量
 */
public class PermissionConstants {
    public String prefix = "_VA_protected_";
    public String appCreatedAction = "com.dorvarex.mosfun.application_created.RECEIVE";
    public String appDestroyedAction = "com.dorvarex.mosfun.application_destroyed.RECEIVE";
    public static String writeStorageTag = "tool_WTITE_STORAGE"; // 写入存储权限
    public static String accessibilityTag = "tool_accessibility"; // 无障碍权限

    public PermissionConstants() {
        String protectedCreatedAction = this.prefix + this.appCreatedAction;
        String protectedDestroyedAction = this.prefix + this.appDestroyedAction;
    }


    /**
     * Exact, case-sensitive match; a null tag throws NullPointerException.
     */
    public static boolean isAccessibilityTag(String tag) {
        return tag.equals(accessibilityTag);
    }

    public static boolean isWriteStorageTag(String tag) {
        return tag.equals(writeStorageTag);
    }
}
