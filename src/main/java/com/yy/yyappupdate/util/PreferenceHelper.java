/*
 * Wraps the private "YYAPPUPDATE" shared preferences in a chained edit cycle. beginEdit opens an
 * editor, putString and clear stage changes, and commit writes them synchronously and drops the
 * editor, so any later staging needs a new beginEdit.
 */
package com.yy.yyappupdate.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("YYAPPUPDATE", Context.MODE_PRIVATE);
    }

    public PreferenceHelper beginEdit() {
        editor = preferences.edit();
        return this;
    }

    public PreferenceHelper clear() {
        // Staging before beginEdit, or after commit, fails fast instead of losing the change;
        // putString applies the same check.
        if (editor == null) {
            throw new IllegalStateException("Editor is NULL, call beginEdit first!");
        }
        editor.clear();
        return this;
    }

    public boolean commit() {
        if (editor == null) {
            // Returns false, with nothing written, when no edit is open.
            return false;
        }
        boolean result = editor.commit();
        editor = null;
        return result;
    }

    public String getString(String key) {
        if (preferences == null) {
            return null;
        }

        return preferences.getString(key, null);
    }

    public PreferenceHelper putString(String key, String value) {
        if (editor == null) {
            throw new IllegalStateException("Editor is NULL, call beginEdit first!");
        }
        editor.putString(key, value);

        return this;
    }
}
