/*
 * Starts a background preferences load for a file named from a prefix plus the given name.
 */
package app.prefs;

import android.content.Context;

import java.util.HashSet;

/**
 * Wrapper holding a persisted set.
 */
class PersistedSet {
  PersistedSet(final Context context, final String name) {
    HashSet<String> set = new HashSet<>();
    String filename = "PersistedSet".concat(name);
    PrefsLoader loader = new PrefsLoader(context, filename);
  }
}
