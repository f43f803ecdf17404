/*
 * Builds a ParameterizedType by hand from a raw class and its type arguments, so generic types can
 * be described at runtime. Equality is checked against any ParameterizedType by raw type and
 * arguments only, and the owner type is always reported as null.
 */
package mt.util.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public class ParameterizedTypeImpl implements ParameterizedType {
    private final Class raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class raw, Type[] args) {
        this.raw = raw;
        // A null argument array becomes an empty one, so equals and hashCode never work on null.
        this.args = args != null ? args : new Type[0];
    }

    public ParameterizedTypeImpl(Class raw, Type parameter) {
        this.raw = raw;
        args = new Type[1];
        args[0] = parameter;
    }

    public ParameterizedTypeImpl(ParameterizedType parameterizedType) {
        // Throws ClassCastException when the source's raw type is not a Class.
        this.raw = (Class) parameterizedType.getRawType();
        this.args = parameterizedType.getActualTypeArguments();
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType another = (ParameterizedType)o;
        return raw.equals(another.getRawType()) && Arrays.equals(args, another.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        return raw.hashCode()*31 + Arrays.hashCode(args);
    }
}
