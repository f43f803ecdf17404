/*
 * Asks another installed package which protocol versions it supports by querying the "versions"
 * path of the content provider whose authority is that package name plus
 * ".provider.PlatformProvider". The provider is first resolved through PackageManager, so a
 * package without it is skipped without any query. Each row's "version" column is collected into a
 * sorted set. The caught lookup and query errors are logged and leave the set empty.
 */
package com.dorvarex.lanvivan.versionquery;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.dorvarex.lanvivan.bratadex.utils.FlashLog;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public class ProtocolVersionHelper {
    private static final String TAG = "ProtocolVersionHelper";
    private static final Map<String, TreeSet<Integer>> sProtocol = new HashMap<String, TreeSet<Integer>>();

    private static Uri buildVersionUri(String packageName) {
        return Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + packageName + ".provider.PlatformProvider/versions");
    }

    public static TreeSet<Integer> queryProtocolVersions(Context context, String packageName) {
        TreeSet<Integer> versions = new TreeSet<Integer>();

        ContentResolver resolver = context.getContentResolver();
        String[] projection = { "version" };
        Uri uri = buildVersionUri(packageName);

        Cursor cursor = null;
        try
        {
            ProviderInfo info = null;
            PackageManager packageManager = context.getPackageManager();
            try {
                // Either a null result or a caught runtime error leaves info null, which skips the
                // query entirely.
                info = packageManager.resolveContentProvider(packageName + ".provider.PlatformProvider", 0);
            } catch (RuntimeException e) {
                FlashLog.logDebugWithThrowable(TAG, "Failed to query content resolver.", e);
            }
            if (info != null) {
                try {
                    // A null cursor or one of the three caught exceptions yields an empty set.
                    cursor = resolver.query(uri, projection, null, null, null);
                } catch (NullPointerException ex) {
                    FlashLog.logDebug(TAG, "Failed to query content resolver.");
                }
                catch (SecurityException ex) {
                    FlashLog.logDebug(TAG, "Failed to query content resolver.");
                } catch (IllegalArgumentException ex) {
                    FlashLog.logDebug(TAG, "Failed to query content resolver.");
                }
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // The TreeSet sorts ascending and drops duplicates, so rows 3, 1, 3 give
                        // [1, 3].
                        versions.add(cursor.getInt(cursor.getColumnIndex("version")));
                    }
                }
            }
        }
        finally {
            // Runs even if reading rows throws, so the cursor is always released.
            if (cursor != null) {
                cursor.close();
            }
        }
        return versions;
    }
}
