// Stand-in for the JPush SDK entry point (no registry serves it). It starts nothing and hands out
// no token.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
