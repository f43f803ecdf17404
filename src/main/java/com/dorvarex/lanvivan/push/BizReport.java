/*
 * Carries a single integer push type and no other data.
 */
package com.dorvarex.lanvivan.push;

import tv.athena.annotation.ProguardKeepClass;

@ProguardKeepClass
public class BizReport {
    public int pushType;
}
