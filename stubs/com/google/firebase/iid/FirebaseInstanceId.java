// Stand-in for Firebase IID's FirebaseInstanceId. The token is an id generated once per install
// and kept in the app's SharedPreferences, so it stays the same until the app data is cleared.
package com.google.firebase.iid;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            SharedPreferences sp = app.getSharedPreferences("firebase_iid", 0);
            String token = sp.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("token", token).apply();
            }
            final String t = token;
            return new Task<InstanceIdResult>(new InstanceIdResult() {
                @Override
                public String getToken() {
                    return t;
                }
            }, null);
        } catch (Exception e) {
            return new Task<>(null, e);
        }
    }
}
