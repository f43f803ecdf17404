package com.yy.pushsvc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yy.pushsvc.report.YYPushDeviceInfoHttp;
import com.yy.pushsvc.util.NetUtil;
import com.yy.pushsvc.util.PushLog;

/** When the network comes back, the third-party tokens are reported again. */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean available = NetUtil.isNetworkAvailable(context);
        PushLog.inst().log("NetworkChangeReceiver.onReceive available=" + available);
        if (available) {
            YYPushDeviceInfoHttp.getInstance().doReportThiradpartyTokenTask(context);
        }
    }
}
