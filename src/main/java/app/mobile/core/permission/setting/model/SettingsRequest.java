package app.mobile.core.permission.setting.model;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Describes a settings screen to open: an intent action, optionally a package/class target and a
 * data URI. Read from the rule JSON.
 */
public class SettingsRequest {

    private String action;
    private String packageName;
    private String className;
    private String dataUri;

    public Intent createIntent() {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
            intent.setClassName(packageName, className);
        }
        if (dataUri != null) {
            intent.setData(Uri.parse(dataUri));
        }
        return intent;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDataUri() {
        return dataUri;
    }

    /** Adds the action (when the intent has none) and the new-task flag the settings screens need. */
    public void applyTo(Intent intent) {
        if (intent.getAction() == null && !TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
