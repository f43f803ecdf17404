package tv.athena.util;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/** Reflection helpers for generic types. */
public final class TypeUtils {
    private TypeUtils() {
    }

    public static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Type component = ((GenericArrayType) type).getGenericComponentType();
            return Array.newInstance(getRawType(component), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        if (type instanceof WildcardType) {
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        throw new IllegalArgumentException("Unexpected type: " + type);
    }

    /** The first type argument of a parameterized type, e.g. User for IRequest&lt;User&gt;. */
    public static Type getParameterType(Type type) {
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Type must be parameterized: " + type);
        }
        return getTypeArgument(0, (ParameterizedType) type);
    }

    /** The argument at index, with a wildcard replaced by its upper bound. */
    public static Type getTypeArgument(int index, ParameterizedType type) {
        Type arg = type.getActualTypeArguments()[index];
        if (arg instanceof WildcardType) {
            return ((WildcardType) arg).getUpperBounds()[0];
        }
        return arg;
    }

    /** The generic form of toResolve as seen from context, whose raw type is rawType. */
    public static Type getSupertype(Type context, Class<?> rawType, Class<?> toResolve) {
        if (toResolve == rawType) {
            return context;
        }
        if (toResolve.isInterface()) {
            Class<?>[] interfaces = rawType.getInterfaces();
            Type[] generic = rawType.getGenericInterfaces();
            for (int i = 0; i < interfaces.length; i++) {
                if (toResolve.isAssignableFrom(interfaces[i])) {
                    return getSupertype(generic[i], interfaces[i], toResolve);
                }
            }
        }
        Class<?> superclass = rawType.getSuperclass();
        if (superclass != null && toResolve.isAssignableFrom(superclass)) {
            return getSupertype(rawType.getGenericSuperclass(), superclass, toResolve);
        }
        return toResolve;
    }
}
