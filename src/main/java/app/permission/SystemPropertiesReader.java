/*
 * Reads Android system properties by reflection on the android.os.SystemProperties class, caching
 * the Class object after the first successful lookup. Every failure is logged and turned into the
 * caller's default value.
 */
package app.permission;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemPropertiesReader {
    private static Class<?> systemPropertiesClass;

    public SystemPropertiesReader() {
    }

    /**
     * An empty or null result, including the null from a failed reflective call, also yields
     * defaultValue; a missing class reaches this method as ClassNotFoundException and is caught.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            String value = invokeSystemPropertyGet(key, defaultValue);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    private static String invokeSystemPropertyGet(String key, String defaultValue) throws ClassNotFoundException {
        Class<?> systemPropertiesClass = getSystemPropertiesClass();

        try {
            Method method = systemPropertiesClass.getDeclaredMethod("get", String.class, String.class);
            method.setAccessible(true);
            return (String)method.invoke((Object)null, key, defaultValue);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static Class getSystemPropertiesClass() throws ClassNotFoundException {
        // A failed lookup leaves the field null, so the next call tries Class.forName again.
        if(systemPropertiesClass == null) {
            systemPropertiesClass = Class.forName("android.os.SystemProperties");
        }

        return systemPropertiesClass;
    }
}
