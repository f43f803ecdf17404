/*
 * Wraps an int bit mask that starts at defaultFlags() unless the constructor or setValue replaces
 * it.
 */
package com.dorvarex.lanvivan.webview.flags;

/**
 * 基础Flags类
 *
 */

public class BitFlags {

    private int value = defaultFlags();

    public BitFlags() {
    }

    public int getValue() {
        return value;
    }

    public boolean hasFlag(int flag) {
        // Every bit of flag must be set: with value 0x03, flag 0x06 gives false.
        return (flag & value) == flag;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public BitFlags(int value) {
        this.value = value;
    }

    public static int defaultFlags() {
        return 0x03;
    }

}
