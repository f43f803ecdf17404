/*
 * Fetches a private SharedPreferences file on an AsyncTask background thread, and the load starts
 * as soon as a loader is built.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

/**
 * Loads a SharedPreferences via AsyncTask.
 */
class PrefsLoader {
  private final Context context;

  /**
   * Each loader owns its own task instance, which matters because an AsyncTask can execute only
   * once.
   */
  private final AsyncTask<String, Void, SharedPreferences> loadTask =
      new AsyncTask<String, Void, SharedPreferences>() {
        @Override
        protected SharedPreferences doInBackground(final String... params) {
          return PrefsLoader.this.context.getSharedPreferences(params[0],
              Context.MODE_PRIVATE);
        }
      };

  PrefsLoader(final Context context, final String prefsName) {
    // This assignment must come before execute, because the background thread reads context
    // through the outer instance.
    this.context = context;
    this.loadTask.execute(prefsName);
  }
}
