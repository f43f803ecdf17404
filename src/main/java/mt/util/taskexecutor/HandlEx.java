/*
 * Android Handler that carries a display name, set by each constructor and shown by toString;
 * other Handler behaviour follows the chosen super constructor.
 */
package mt.util.taskexecutor;

import android.os.Handler;
import android.os.Looper;

public class HandlEx extends Handler {

    /**
     * Without a looper argument, Handler binds to the calling thread's looper.
     */
    public HandlEx(String name) {
        super();
        setName(name);
    }

    public HandlEx(String name, Callback callback) {
        super(callback);
        setName(name);
    }

    public HandlEx(String name, Looper looper) {
        super(looper);
        setName(name);
    }

    public HandlEx(String name, Looper looper, Callback callback) {
        super(looper, callback);
        setName(name);
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return "HandlerEx (" + mName + ") {}";
    }

    private String mName = null;
}
