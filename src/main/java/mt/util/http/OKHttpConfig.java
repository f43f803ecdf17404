/*
 * Holds one process-wide boolean switch, off by default, behind a static getter and setter.
 */
package mt.util.http;

/**
 * okhttp的配置类，管理公共配置
 */
public class OKHttpConfig {
    private static boolean mUnsafeClientSwitch = false;

    public static boolean getUnsafeClientSwitch() {
        return mUnsafeClientSwitch;
    }

    public static void setUnsafeClientSwitch(boolean unsafe) {
        mUnsafeClientSwitch = unsafe;
    }

}
