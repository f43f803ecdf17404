/*
 * Builds a PersistedMap and a PersistedSet, each of which starts its own background preferences
 * load, creates the shared tag list once, and then queries this package's last update time.
 */
package app.prefs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * Entry point: loads storage for tracked tags and to-do items.
 */
public class PrefsInit {
  /**
   * SOURCE retention means this annotation is not kept in class files and cannot be seen by
   * reflection.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface SourceOnlyMarker {
  }

  private static ArrayList<String> seenTags;

  private PrefsInit() {
  }

  public static void initialize(final Context context) {
    final PersistedMap tagsMap = new PersistedMap(context, "TagLastSeenMap");
    final PersistedSet toDoSet = new PersistedSet(context, "ToDoSet");
    // seenTags is static, so only the first initialize call creates it; later calls keep any
    // existing entries.
    if (PrefsInit.seenTags == null) {
      PrefsInit.seenTags = new ArrayList<String>();
    }
    final PackageManager pm = context.getPackageManager();
    try {
      // A NameNotFoundException from this lookup is caught and not rethrown, so initialize still
      // returns normally.
      final PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
      final long lastUpdateTime = info.lastUpdateTime;
    } catch (final PackageManager.NameNotFoundException e) {
    }
  }
}
