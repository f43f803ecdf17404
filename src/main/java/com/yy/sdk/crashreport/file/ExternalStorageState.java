/*
 * Tracks whether shared external storage is mounted and writable, reading the state lazily on the
 * first query and keeping it current through a broadcast receiver. Both query methods first call
 * startExternalState, which under the object lock reads the state once, registers for mount,
 * removal and eject broadcasts, and marks itself checked so this happens once per instance. Each
 * broadcast re-reads the state into the two flags.
 */
package com.yy.sdk.crashreport.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.yy.sdk.crashreport.Log;

public class ExternalStorageState {

    private static final String TAG = "ExternalStorageState";

    private Context mContext;
    private boolean mExternalStorageAvailable = false;
    private boolean mExternalStorageWriteable = false;

    /**
     * Set even when registration was skipped for a null context, so neither the read nor the
     * registration is retried.
     */
    private volatile boolean mExternalStorageChecked = false;

    private BroadcastReceiver mExternalStorageReceiver;

    ExternalStorageState(Context context) {
        mContext = context;
    }

    private synchronized void startExternalState() {
        if (!mExternalStorageChecked) {
            updateExternalStorageState();
            startWatchingExternalStorage();
            mExternalStorageChecked = true;
        }
    }

    private synchronized void startWatchingExternalStorage() {

        if (mContext == null) {
            Log.e(TAG, "mContext null when startWatchingExternalStorage");
            return;
        }
        mExternalStorageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(TAG, "[startWatchingExternalStorage] onReceive:" + intent.getData());
                updateExternalStorageState();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry a file: URI, so the filter needs this scheme or those intents
        // would not match.
        filter.addDataScheme("file");
        mContext.registerReceiver(mExternalStorageReceiver, filter);
    }

    /**
     * Maps the state string to flags: mounted gives both true, read-only gives available only, and
     * any other state clears both.
     */
    private void updateExternalStorageState() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }
    }

    public boolean isExternalStorageAvailable() {
        startExternalState();
        return mExternalStorageAvailable;
    }

    public boolean isExternalStorageWriteable() {
        startExternalState();
        return mExternalStorageAvailable && mExternalStorageWriteable;
    }

    public void stopWatchingExternalStorage() {
        if (mContext == null) {
            Log.i(TAG, "mContext null when stopWatchingExternalStorage");
            return;
        }
        // The checked flag stays set afterwards, so later queries return the last seen state
        // without registering again.
        mContext.unregisterReceiver(mExternalStorageReceiver);
    }

}
