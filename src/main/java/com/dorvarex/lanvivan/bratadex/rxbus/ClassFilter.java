/*
 * Passes an object only when it is an instance of the class given at construction, so subclasses
 * and implementing types pass as well.
 */
package com.dorvarex.lanvivan.bratadex.rxbus;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Predicate;

public class ClassFilter implements Predicate<Object> {
    private final Class<?> clazz;

    public ClassFilter(Class<?> clazz) {
        this.clazz = clazz;
    }

    public Class<?> getClazz() {
        return this.clazz;
    }

    @Override
    public boolean test(@NonNull Object obj) throws Exception {
        return this.clazz.isInstance(obj);
    }
}
