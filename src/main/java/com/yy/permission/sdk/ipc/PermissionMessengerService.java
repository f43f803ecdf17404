/*
 * A bound service that exposes a Messenger. A client sends what 4112 with a permission type in
 * arg1. The service starts and dispatches that permission's actions, then replies to the client's
 * replyTo Messenger with what 4113 and the result code in arg1.
 */
package com.yy.permission.sdk.ipc;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import lib.mobile.permission.core.dispatch.ActionDispatcher;
import lib.mobile.permission.core.dispatch.ActionStarter;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;

public class PermissionMessengerService extends Service {

    private Messenger messenger = new Messenger(new IpcHandler());

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    private static class IpcHandler extends Handler {

        private Message msg;
        private void handleRequest() {
            final Message request = msg;
            int permissionType = request.arg1;
            final Context context = BasicConfig.getInstance().getAppContext();
            new ActionStarter().start(permissionType);
            ActionDispatcher.getInstance(context)
                    .dispatch(permissionType, "",  new ActionDispatcher.ActionDispatcherCallback() {
                        @Override
                        public void onResult(int code) {
                            try {
                                Message message = Message.obtain();
                                message.what = 4113;
                                message.arg1 = code;
                                // A null replyTo or a dead client raises an exception here. The
                                // exception is only printed, so that client gets no reply.
                                request.replyTo.send(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

        }

        @Override
        public void handleMessage(Message msg) {
            // The message is copied because the looper recycles the original once handleMessage
            // returns. handleRequest's callback reads replyTo later.
            this.msg = Message.obtain(msg);
            switch (msg.what) {
                case 4112:
                    handleRequest();
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
