/*
 * Android Handler that, for messages whose what is 1, reads a PermissionScene from the message
 * bundle and shows it through PermissionDialogs using the held context.
 */
package app.permission.handler;

import android.os.Handler;
import android.os.Message;

import com.app.permission.core.PermissionDialogs;
import app.permission.model.PermissionScene;

class ActionHandler extends Handler {

    ContextHolder contextHolder;


    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            PermissionScene scene = msg.getData().getParcelable("action_start_internal_setting");
            PermissionDialogs.getInstance(contextHolder.context).showScene(contextHolder.context, scene);
        }
        super.handleMessage(msg);
    }

}
