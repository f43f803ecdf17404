// Stand-in for Firebase Remote Config (not served): the static defaults ("", 0, false) until
// activate() makes active the values that a fetch took from the app's backend (the stand-in server's POST /config/query, bssCode "firebase") when the
// "lanvivan.backend" system property names one; otherwise a fetch brings nothing. As Firebase
// does, it keeps the last fetch time and the fetched and activated values in the app's storage.
package com.google.firebase.remoteconfig;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String BSS_CODE = "firebase";
    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    private static SharedPreferences store(String name) {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getSharedPreferences(name, 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fetches the server values unless the last fetch is younger than
     * {@code minimumIntervalSeconds}; the returned task is already finished.
     */
    public synchronized Task<Void> fetch(long minimumIntervalSeconds) {
        long now = System.currentTimeMillis();
        SharedPreferences settings = store("frc_settings");
        long lastFetchMillis = settings.getLong("last_fetch", 0);
        if (lastFetchMillis > 0 && now - lastFetchMillis < minimumIntervalSeconds * 1000) {
            return new Task<>(null, null);
        }
        String base = System.getProperty("lanvivan.backend");
        if (base == null || base.trim().isEmpty()) {
            settings.edit().putLong("last_fetch", now).commit();
            return new Task<>(null, null);
        }
        try {
            Map<String, String> fetched = query(base.trim().replaceAll("/+$", ""));
            SharedPreferences.Editor pending = store("frc_fetched").edit().clear();
            for (Map.Entry<String, String> e : fetched.entrySet()) {
                pending.putString(e.getKey(), e.getValue());
            }
            pending.commit();
            settings.edit().putBoolean("fetched_pending", true).putLong("last_fetch", now).commit();
            return new Task<>(null, null);
        } catch (Exception e) {
            return new Task<>(null, e);
        }
    }

    /** Makes the last fetched values active; true when there were fetched values not yet active. */
    public synchronized Task<Boolean> activate() {
        SharedPreferences settings = store("frc_settings");
        if (!settings.getBoolean("fetched_pending", false)) {
            return new Task<>(false, null);
        }
        SharedPreferences.Editor active = store("frc_activated").edit().clear();
        for (Map.Entry<String, ?> e : store("frc_fetched").getAll().entrySet()) {
            active.putString(e.getKey(), String.valueOf(e.getValue()));
        }
        active.commit();
        settings.edit().putBoolean("fetched_pending", false).commit();
        return new Task<>(true, null);
    }

    private static Map<String, String> query(String base) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(base + "/config/query").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("{\"bssCode\":\"" + BSS_CODE + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        int code = conn.getResponseCode();
        if (code != 200) {
            throw new IllegalStateException("config query answered " + code);
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
        }
        JsonObject root = new JsonParser().parse(new String(buf.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        Map<String, String> values = new HashMap<>();
        JsonElement data = root.get("data");
        if (data != null && data.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    values.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        return values;
    }

    private String raw(String key) {
        return store("frc_activated").getString(key, null);
    }

    /** "" when the key has no value. */
    public String getString(String key) {
        String v = raw(key);
        return v == null ? "" : v;
    }

    /** 0 when the key has no value or is not a number. */
    public long getLong(String key) {
        String v = raw(key);
        if (v == null) return 0L;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** True only for "true", "1", "yes", "on" (any case). */
    public boolean getBoolean(String key) {
        String v = raw(key);
        if (v == null) return false;
        switch (v.trim().toLowerCase()) {
            case "true": case "1": case "yes": case "on": case "t": case "y":
                return true;
            default:
                return false;
        }
    }
}
