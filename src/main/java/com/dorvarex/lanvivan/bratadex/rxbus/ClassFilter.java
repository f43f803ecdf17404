package com.dorvarex.lanvivan.bratadex.rxbus;

import io.reactivex.s0.r;

public class ClassFilter implements r<Object> {
    private final Class<?> clazz;

    public ClassFilter(Class<?> clazz) {
        this.clazz = clazz;
    }

    public Class<?> getClazz() {
        return this.clazz;
    }

    @Override
    public boolean test(@io.reactivex.annotations.e_2 Object obj) throws Exception {
        // isInstance accepts subclasses and rejects null, unlike the relay's exact-class lookup.
        return this.clazz.isInstance(obj);
    }
}
