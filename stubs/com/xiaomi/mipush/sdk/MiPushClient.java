// Stand-in for Xiaomi's MiPush SDK (vendor repository only). Registration does nothing, so no
// Xiaomi token is ever handed out.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
