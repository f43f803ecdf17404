package mt.util.taskexecutor;

import java.lang.reflect.Field;

/** Reads fields that are not public. */
public final class ReflectionHelper {

    private ReflectionHelper() {
    }

    /**
     * The value of the named field declared by the object's class or one of its superclasses,
     * or null when there is no such field or it cannot be read.
     */
    public static Object getFieldValue(Object target, String fieldName) {
        if (target == null || fieldName == null) {
            return null;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
