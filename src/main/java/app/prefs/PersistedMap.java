/*
 * Starts an asynchronous preferences load for a file named from a fixed prefix plus the given
 * name.
 */
package app.prefs;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Wrapper for persisted map backing data.
 */
class PersistedMap {
  PersistedMap(final Context context, final String name) {
    ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
    // For example, the name "TagLastSeenMap" yields "PersistedMapTagLastSeenMap".
    String filename = "PersistedMap".concat(name);
    PrefsLoader loader = new PrefsLoader(context, filename);
  }
}
