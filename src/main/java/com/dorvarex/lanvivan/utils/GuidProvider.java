/*
 * Returns a stable identifier. The static field caches it, and the shared preference "GUID_KEY"
 * persists it across runs. A random UUID is generated and saved only when both are empty.
 */
package com.dorvarex.lanvivan.utils;

import java.util.UUID;

import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref;
import tv.athena.util.FP;

/**
 * 设备 GUID：优先读取缓存，没有则生成并保存。
 */
public class GuidProvider {

    public static String guid;

    public static String getGuid() {
        if (FP.isEmpty(GuidProvider.guid)) {
            GuidProvider.guid = MultiProcessSharedPref.Companion.getInstance().getString("GUID_KEY", "");
        }
        if (FP.isEmpty(GuidProvider.guid)) {
            GuidProvider.guid = UUID.randomUUID().toString();
            MultiProcessSharedPref.Companion.getInstance().putString("GUID_KEY", GuidProvider.guid);
        }
        return GuidProvider.guid;
    }
}
