/*
 * Cannot be instantiated: the only constructor is private and throws.
 */
package com.dorvarex.lanvivan.utils;

public class NoInstance {
    private NoInstance() {
        throw new UnsupportedOperationException("cannot instantiate!!");
    }
}
