package com.yy.pushsvc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yy.pushsvc.util.PushLog;

/** Receives the JPush wake-up result; the SDK only logs it. */
public class OverseasWakedResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushLog.inst().log("OverseasWakedResultReceiver.onReceive " + intent);
    }
}
