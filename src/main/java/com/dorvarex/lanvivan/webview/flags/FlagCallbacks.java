/*
 * Nests two interfaces that declare no methods inside one holder class.
 */
package com.dorvarex.lanvivan.webview.flags;

public class FlagCallbacks {

    public interface FlagCallback {
    }

    public interface OnFlagChange {
    }
}
