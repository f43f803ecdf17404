/*
 * Static one-call helpers that make a platform toast from the application context, pass it through
 * SafetyToastUtil.wrap and show it at once. The methods differ only in duration and text source:
 * error, success and text use LENGTH_LONG, and shortText uses LENGTH_SHORT.
 */
package mt.util.toast;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import androidx.annotation.StringRes;

import mt.util.RuntimeContext;

public class NorToast {

    /**
     * Takes a string resource id. The int overloads resolve the text through the application
     * context, so no Activity is needed.
     */
    public static void error(@StringRes int resIs) {
        Toast toast = Toast.makeText(RuntimeContext.getApplicationContext(), resIs, Toast.LENGTH_LONG);
        SafetyToastUtil.wrap(toast).show();
    }

    public static void error(String errorMsg) {
        Toast toast = Toast.makeText(RuntimeContext.getApplicationContext(), errorMsg, Toast.LENGTH_LONG);
        SafetyToastUtil.wrap(toast).show();
    }

    /**
     * Same as text but with LENGTH_SHORT. A new Toast is made on each call, so rapid calls queue
     * separate toasts instead of replacing one.
     */
    public static void shortText(@StringRes int resIs) {
        Toast toast = Toast.makeText(RuntimeContext.getApplicationContext(), resIs, Toast.LENGTH_SHORT);
        SafetyToastUtil.wrap(toast).show();
    }

    public static void shortText(String str) {
        Toast toast = Toast.makeText(RuntimeContext.getApplicationContext(), str, Toast.LENGTH_SHORT);
        SafetyToastUtil.wrap(toast).show();
    }

    public static void success(@StringRes int resIs) {
        Toast toast = Toast.makeText(RuntimeContext.getApplicationContext(), resIs, Toast.LENGTH_LONG);
        SafetyToastUtil.wrap(toast).show();
    }

    public static void success(String str) {
        Toast toast = Toast.makeText(RuntimeContext.getApplicationContext(), str, Toast.LENGTH_LONG);
        SafetyToastUtil.wrap(toast).show();
    }

    public static void text(@StringRes int resIs) {
        Toast toast = Toast.makeText(RuntimeContext.getApplicationContext(), resIs, Toast.LENGTH_LONG);
        SafetyToastUtil.wrap(toast).show();
    }

    public static void text(String str) {
        Toast toast = Toast.makeText(RuntimeContext.getApplicationContext(), str, Toast.LENGTH_LONG);
        SafetyToastUtil.wrap(toast).show();
    }

    /**
     * Formats the resource with the given args before making the toast. For example, a resource
     * "%1$d items" with args 3 shows "3 items".
     */
    public static void text(@StringRes int resIs, Object... args) {
        Context context = RuntimeContext.getApplicationContext();
        Resources resources = context.getResources();
        String text = resources.getString(resIs, args);
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        SafetyToastUtil.wrap(toast).show();
    }
}
