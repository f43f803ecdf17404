/*
 * Patches platform Toast instances on API level 25 only, so that errors raised while the toast
 * dispatches its internal messages are caught and logged instead of crashing the app. It uses
 * reflection to read Toast's mTN object and that object's mHandler, caching both Field objects in
 * statics after the first successful lookup. Then it swaps in a SafeHandler that forwards to the
 * original handler. Failures at any step are logged and the toast is returned unpatched.
 */
package mt.util.toast;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.Locale;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import tv.athena.klog.api.KLog;

public class SafetyToastUtil {
    private static final String TAG = "SafeToast";
    private static Field sTNField;
    private static Field sHandlerField;

    private static boolean checkIfNeedToHook() {
        // N_MR1 is API level 25; every other version gets the toast back unchanged.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
    }

    /**
     * Looks up each field only while its cache is null. The handler field is found through the
     * class of the toast's own mTN value, so the toast passed in must already hold a non-null mTN.
     */
    private static void initField(Toast toast) throws Exception {
        if (sTNField == null) {
            sTNField = Toast.class.getDeclaredField("mTN");
            sTNField.setAccessible(true);
        }

        if (sTNField != null && sHandlerField == null) {
            Object tn = sTNField.get(toast);
            sHandlerField = tn.getClass().getDeclaredField("mHandler");
            sHandlerField.setAccessible(true);
        }
    }

    /**
     * Reads the handler currently stored in this toast's mTN and writes a SafeHandler wrapping it
     * back into the same field.
     */
    private static void replaceHandler(Toast toast) throws Exception {
        if (sHandlerField == null || sTNField == null) {
            KLog.info(TAG, "replace SafeHandler Failed!");
            return;
        }
        Object tn = sTNField.get(toast);
        Handler originHandler = (Handler) sHandlerField.get(tn);
        SafeHandler sh = new SafeHandler(originHandler);
        sHandlerField.set(tn, sh);
        KLog.info(TAG, "replace SafeHandler Success");
    }

    /**
     * 在 android 25 上通过反射替换 Toast 内部的 Handler，
     * 避免 show toast 时抛出 WindowManager$BadTokenException 等异常。
     *
     */
    public static Toast wrap(Toast toast) {
        // The toast passed in is always the one returned, whether or not patching worked, so
        // callers can chain show() in either case.
        if (!checkIfNeedToHook()) {
            return toast;
        }
        // Catching Throwable also covers reflection errors such as a missing field, which leaves
        // the toast with its original handler.
        try {
            initField(toast);
            replaceHandler(toast);
        } catch (Throwable e) {
            KLog.info(TAG, "replace SafeHandler Error! \n %s ", Log.getStackTraceString(e));
        }
        return toast;
    }

    /**
     * 对 Toast 内部的 Handler 采用代理，捕获分发消息时的异常，保证 APP 的稳定性。
     */
    private static class SafeHandler extends Handler {
        private Handler mInner = null;
        private String mInvokeMessage = "";

        SafeHandler(Handler inner) {
            mInner = inner;
            // Records the frame at fixed index 6 of the current stack, counted from its top, as
            // "class:method(file:line)" so error logs name a call site a set distance above this
            // constructor. On shorter stacks the label stays empty.
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            if (stack.length > 6) {
                StackTraceElement info = stack[6];
                mInvokeMessage = String.format(
                        Locale.US,
                        "%s:%s(%s:%d)",
                        info.getClassName(),
                        info.getMethodName(),
                        info.getFileName(),
                        info.getLineNumber()
                );
            }
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                mInner.dispatchMessage(msg);
            } catch (Throwable e) {
                /*
                 * 非调试模式下吞掉异常；调试模式下只忽略 BadTokenException。
                 */
                KLog.error(TAG, "SafeToastHandler dispatch Message Error! ### %s \n %s", mInvokeMessage, Log.getStackTraceString(e));
                // Only non-BadTokenException errors in debuggable builds are rethrown; every error
                // is logged first, whatever the build type.
                if (BasicConfig.getInstance().isDebuggable()) {
                    if (!(e instanceof WindowManager.BadTokenException)) {
                        throw e;
                    }
                }
            }
        }
    }
}
