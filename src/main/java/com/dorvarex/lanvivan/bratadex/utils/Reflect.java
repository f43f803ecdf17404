/*
 * Calls methods and reads or writes fields by name through reflection, searching the target's
 * class and its superclasses. Method lookup tries public methods, inherited ones included, first,
 * then declared methods of any visibility up the superclass chain; field lookup walks the same
 * chain. Most failures are printed and turned into a null return, so null can mean failure, a void
 * method or a real null value.
 */
package com.dorvarex.lanvivan.bratadex.utils;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class Reflect {
    public static Object callMethod(Object target, String methodName, Object... args) {
        // The class comes from the target itself, so a null target gives null.
        return invokeMethod(null, target, methodName, args);
    }

    private static Object invokeMethod(String className, Object target, String methodName, Object... args) {
        Class<?> cls;
        if (!TextUtils.isEmpty(className)) {
            try {
                // An unknown class name is printed and yields null.
                cls = Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                cls = null;
            }
        } else {
            cls = target != null ? target.getClass() : null;
        }
        if (cls == null) {
            return null;
        }
        try {
            Method method = findPublicMethod(cls, methodName, args);
            if (method == null) {
                return null;
            }
            // Lets non-public methods found by findMethodInHierarchy be invoked.
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (InvocationTargetException e) {
            // An exception thrown by the called method arrives wrapped in
            // InvocationTargetException and is swallowed like the other failures.
            e.printStackTrace();
            return null;
        }
    }

    private static Method findMethodInHierarchy(Class<?> cls, String methodName, Object... args) {
        // getDeclaredMethods covers private and protected members, but only of this class, hence
        // the walk up to the superclass.
        for (Method method : cls.getDeclaredMethods()) {
            if (matchesSignature(method, methodName, args)) {
                return method;
            }
        }
        // Object is the last class checked.
        if (cls.equals(Object.class)) {
            return null;
        }
        return findMethodInHierarchy(cls.getSuperclass(), methodName, args);
    }

    private static Field findFieldInHierarchy(Class<?> cls, String fieldName) {
        try {
            return cls.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            if (cls.equals(Object.class)) {
                e.printStackTrace();
                return null;
            }
            return findFieldInHierarchy(cls.getSuperclass(), fieldName);
        }
    }

    private static Method findPublicMethod(Class<?> cls, String methodName, Object... args) {
        Method method = null;
        // The first fitting candidate wins, so overloads with the same arity and compatible or
        // null args resolve to whichever getMethods lists first, in no fixed order.
        for (Method candidate : cls.getMethods()) {
            if (matchesSignature(candidate, methodName, args)) {
                method = candidate;
                break;
            }
        }
        return method == null ? findMethodInHierarchy(cls, methodName, args) : method;
    }

    private static Object readField(String className, Object target, String fieldName) {
        Class<?> cls;
        if (!TextUtils.isEmpty(className)) {
            try {
                cls = Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                cls = null;
            }
        } else {
            cls = target != null ? target.getClass() : null;
        }
        if (cls == null) {
            return null;
        }
        try {
            Field field = findFieldInHierarchy(cls, fieldName);
            if (field == null) {
                return null;
            }
            field.setAccessible(true);
            // With a null target, as from readStaticField, a static field reads normally, while an
            // instance field throws NullPointerException, which is caught and returns null.
            return field.get(target);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object readStaticField(String className, String fieldName) {
        return readField(className, null, fieldName);
    }

    public static Type getSuperTypeArgument(Object obj) {
        // Example: for class A extends B<String> this returns String; it throws when the direct
        // superclass has no type arguments.
        Type genericSuperclass = obj.getClass().getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType) {
            return ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];
        }
        throw new RuntimeException("Missing type parameter.");
    }

    public static Class<?> getSuperClassType(Object obj) {
        Type genericSuperclass = obj.getClass().getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];
        }
        // Without type arguments the generic superclass is a plain Class, so a class extending
        // Object returns Object.class.
        return (Class) genericSuperclass;
    }

    // Null arguments and primitive parameters are accepted without a type check.
    private static boolean matchesSignature(Method method, String methodName, Object... args) {
        int index = 0;
        if (!methodName.equals(method.getName())) {
            return false;
        }
        Class[] parameterTypes = method.getParameterTypes();
        // No args match only zero-parameter methods.
        if (args == null || args.length == 0) {
            return parameterTypes == null || parameterTypes.length == 0;
        } else if (parameterTypes.length != args.length) {
            return false;
        } else {
            while (true) {
                int length = args.length;
                if (index >= length) {
                    return true;
                }
                Object arg = args[index];
                Class<?> cls = parameterTypes[index];
                // Example: foo(int) matches an argument "x"; invoke then throws
                // IllegalArgumentException, which invokeMethod catches and returns as null.
                if (arg == null || cls.isPrimitive() || cls.isInstance(arg)) {
                    index++;
                } else {
                    return false;
                }
            }
        }
    }

    public static Object writeField(Object target, String fieldName, Object value) {
        try {
            Field field = findFieldInHierarchy(target.getClass(), fieldName);
            if (field == null) {
                return null;
            }
            field.setAccessible(true);
            // The old value is read before overwriting so the caller can restore it.
            Object previous = field.get(target);
            field.set(target, value);
            return previous;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
