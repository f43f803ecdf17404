// Stand-in for com.gyf.barlibrary.BarHide of ImmersionBar 2.x (JCenter, not served): which system
// bars to hide.
package com.gyf.barlibrary;

public enum BarHide {
    FLAG_HIDE_BAR
}
