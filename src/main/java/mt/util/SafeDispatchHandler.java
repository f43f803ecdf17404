package mt.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import tv.athena.klog.api.KLog;

/** A Handler whose messages cannot crash its thread: a failure while handling one is logged. */
public class SafeDispatchHandler extends Handler {

    private static final String TAG = "SafeDispatchHandler";

    public SafeDispatchHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Throwable t) {
            KLog.error(TAG, "dispatchMessage error", t);
        }
    }
}
