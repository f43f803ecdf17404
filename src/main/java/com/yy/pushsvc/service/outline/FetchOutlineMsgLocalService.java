package com.yy.pushsvc.service.outline;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.yy.pushsvc.aidl.IPushSvcInterface;
import com.yy.pushsvc.aidl.IPushUnreadCallback;
import com.yy.pushsvc.aidl.PushUnreadMsg;
import com.yy.pushsvc.simplify.TokenStore;
import com.yy.pushsvc.util.ActivityLifecycleHelper;
import com.yy.pushsvc.util.PushLog;

import org.json.JSONArray;

/** Binds to FetchOutlineMsgService and hands the unread messages it fetches to TokenStore. */
public class FetchOutlineMsgLocalService extends Service {
    private final IPushUnreadCallback callback = new IPushUnreadCallback() {
        @Override
        public void callback(PushUnreadMsg msg) {
            try {
                TokenStore.getInstance().dispacthUnreadMsg(getBaseContext(), msg.channelType, "quic",
                        new JSONArray(msg.msgs));
            } catch (Exception e) {
                PushLog.inst().log("FetchOutlineMsgLocalService.callback " + e);
            }
        }

        @Override
        public boolean isActivityFrontGround() {
            return ActivityLifecycleHelper.isForground();
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                ((IPushSvcInterface) service).setDispacthUnreadMsg(callback);
            } catch (Exception e) {
                PushLog.inst().log("FetchOutlineMsgLocalService.onServiceConnected " + e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        bindService(new Intent(this, FetchOutlineMsgService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        unbindService(connection);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
