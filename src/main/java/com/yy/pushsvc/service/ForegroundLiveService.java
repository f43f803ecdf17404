package com.yy.pushsvc.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Keeps the push process alive on old systems (started below API 24): restarted when killed. */
public class ForegroundLiveService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
