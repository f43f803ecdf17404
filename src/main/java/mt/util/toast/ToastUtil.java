/*
 * Shows toasts through two cached Toast instances, one with a text-only layout and one with an
 * icon layout, so repeated calls reuse one toast instead of stacking new ones. Each instance is
 * created lazily from sApplication, which falls back to BasicConfig's app context when it was
 * never set. New instances go through SafetyToastUtil.wrap. The icon-and-title helpers do not use
 * the cache: they build a fresh IconTitleToast each time.
 */
package mt.util.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import mt.util.R;

public class ToastUtil {
    /**
     * sLastShowTime is written only by showToast(int, int), so the other text overloads neither
     * throttle nor affect its throttling. All fields are plain statics with no locking, so calls
     * are expected on one thread.
     */
    private static long sLastShowTime = 0;
    private static Toast sToast;
    private static Toast sToastIcon;
    private static Context sApplication;

    /**
     * Optional. Every show path fills this from BasicConfig the first time it finds it null.
     */
    public static void setApplication(Context application) {
        sApplication = application;
    }

    public static Toast showBindFailureToast(Context context) {
        return showIconTitleToast(context, R.drawable.toast_ico_failure, "绑定失败");
    }

    public static Toast showBindSucToast(Context context) {
        return showIconTitleToast(context, R.drawable.toast_ico_success, "绑定成功");
    }

    public static Toast showDownFailureToast(Context context) {
        return showIconTitleToast(context, R.drawable.toast_ico_failure, "下载失败");
    }

    /**
     * 显示带图标和标题的Toast
     *
     */
    public static Toast showIconTitleToast(Context context, @DrawableRes int drawableId, String title) {
        // IconTitleToast.show forces a long, centred display, so these helpers cannot change
        // duration or position.
        IconTitleToast toast = IconTitleToast.build(context).setIcon(drawableId).setTitle(title);
        toast.show();
        return toast;
    }

    public static Toast showNetWorkFailureToast(Context context) {
        return showIconTitleToast(context, R.drawable.toast_ico_failure, "网络");
    }

    public static Toast showSaveSucToast(Context context) {
        return showIconTitleToast(context, R.drawable.toast_ico_success, "保存成功");
    }

    /**
     * 显示默认样式 Toast
     *
     */
    public static void showToast(int content) {
        // The int is passed to TextView.setText, so it must be a string resource id.
        showToast(content, Toast.LENGTH_LONG);
    }

    /**
     * 显示默认样式 Toast
     *
     */
    public static void showToast(int content, int length) {
        // A new toast is made when none is cached, or when the cached view exists but has no
        // parent, meaning it is not attached to a window at the moment.
        if (sToast == null || (sToast.getView() != null && sToast.getView().getParent() == null)) {
            if (sApplication == null) {
                setApplication(BasicConfig.getInstance().getAppContext());
            }
            sToast = SafetyToastUtil.wrap(new Toast(sApplication));

            View layout = LayoutInflater.from(sApplication).inflate(R.layout.toast_no_image, null);

            sToast.setView(layout);
        }

        // The text is updated on every call, even when the throttle below skips show().
        TextView textView = (TextView) sToast.getView().findViewById(R.id.tv_content);
        textView.setText(content);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.setDuration(length);

        // 上一次显示未结束时不重复显示
        long curTime = System.currentTimeMillis();
        // Gap required since the last show, in milliseconds. For example, after a long toast shown
        // at 0 ms, a call at 3000 ms is skipped (3000 is not above 3500), while a call at 3600 ms
        // shows.
        long Length = Toast.LENGTH_LONG == length ? 3500 : 2500;
        if (curTime - sLastShowTime > Length) {
            sToast.show();
            // The time is updated only when the toast is actually shown, so skipped calls do not
            // extend the window.
            sLastShowTime = curTime;
        }
    }

    /**
     * 显示默认样式 Toast
     *
     */
    public static void showToast(String content) {
        // Unlike the int overload, this one recreates only when nothing is cached and shows on
        // every call with no throttle.
        if (sToast == null) {
            if (sApplication == null) {
                setApplication(BasicConfig.getInstance().getAppContext());
            }
            sToast = SafetyToastUtil.wrap(new Toast(sApplication));

            View layout = LayoutInflater.from(sApplication).inflate(R.layout.toast_no_image, null);

            sToast.setView(layout);
        }

        TextView textView = (TextView) sToast.getView().findViewById(R.id.tv_content);
        textView.setText(content);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.setDuration(Toast.LENGTH_SHORT);
        sToast.show();
    }

    /**
     * 显示默认样式 Toast
     *
     */
    public static void showToast(String content, int duration) {
        if (sToast == null) {
            if (sApplication == null) {
                setApplication(BasicConfig.getInstance().getAppContext());
            }
            sToast = SafetyToastUtil.wrap(new Toast(sApplication));

            View layout = LayoutInflater.from(sApplication).inflate(R.layout.toast_no_image, null);

            sToast.setView(layout);
        }

        TextView textView = (TextView) sToast.getView().findViewById(R.id.tv_content);
        textView.setText(content);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.setDuration(duration);
        sToast.show();
    }

    /**
     * 显示自定义 Toast
     *
     */
    public static void showToast(int content, int gravity, int xOffset, int yOffset) {
        // The caller's gravity and offsets are applied to the shared instance and stay on it until
        // another call sets gravity again.
        if (sToast == null) {
            if (sApplication == null) {
                setApplication(BasicConfig.getInstance().getAppContext());
            }
            sToast = SafetyToastUtil.wrap(new Toast(sApplication));

            View layout = LayoutInflater.from(sApplication).inflate(R.layout.toast_no_image, null);

            sToast.setView(layout);
        }

        TextView textView = (TextView) sToast.getView().findViewById(R.id.tv_content);
        textView.setText(content);
        sToast.setGravity(gravity, xOffset, yOffset);
        sToast.setDuration(Toast.LENGTH_LONG);
        sToast.show();
    }

    /**
     * 显示自定义 Toast
     *
     */
    public static void showToast(String content, int gravity, int xOffset, int yOffset) {
        if (sToast == null) {
            if (sApplication == null) {
                setApplication(BasicConfig.getInstance().getAppContext());
            }
            sToast = SafetyToastUtil.wrap(new Toast(sApplication));

            View layout = LayoutInflater.from(sApplication).inflate(R.layout.toast_no_image, null);

            sToast.setView(layout);
        }

        TextView textView = (TextView) sToast.getView().findViewById(R.id.tv_content);
        textView.setText(content);
        sToast.setGravity(gravity, xOffset, yOffset);
        sToast.setDuration(Toast.LENGTH_LONG);
        sToast.show();
    }

    /**
     * 显示 Toast 带图标
     *
     */
    public static void showToastWithIcon(int content, int resId) {
        // The int overloads resolve the text through BasicConfig's context, not sApplication,
        // before delegating to the full String overload.
        showToastWithIcon(BasicConfig.getInstance().getAppContext().getResources().getString(content), resId,
                Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
    }

    /**
     * 显示 Toast 带图标
     *
     */
    public static void showToastWithIcon(int content, int resId, int duration) {
        showToastWithIcon(BasicConfig.getInstance().getAppContext().getResources().getString(content), resId, duration,
                Gravity.CENTER, 0, 0);
    }

    /**
     * 显示 Toast 带图标
     *
     */
    public static void showToastWithIcon(int content, int resId, int gravity, int xOffset, int yOffset) {
        showToastWithIcon(BasicConfig.getInstance().getAppContext().getResources().getString(content), resId,
                Toast.LENGTH_LONG, gravity, xOffset, yOffset);
    }

    /**
     * 显示 Toast 带图标
     *
     */
    public static void showToastWithIcon(String content, int resId) {
        showToastWithIcon(content, resId, Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
    }

    /**
     * 显示 Toast 带图标
     *
     */
    public static void showToastWithIcon(String content, int resId, int gravity, int xOffset, int yOffset) {
        showToastWithIcon(content, resId, Toast.LENGTH_LONG, gravity, xOffset, yOffset);
    }

    /**
     * 显示 Toast 带图标
     *
     */
    public static void showToastWithIcon(String content, int resId, int duration) {
        showToastWithIcon(content, resId, duration, Gravity.CENTER, 0, 0);
    }

    /**
     * 显示 Toast 带图标
     *
     */
    public static void showToastWithIcon(String content, int resId, int duration, int gravity, int xOffset,
                                         int yOffset) {
        // Uses the same recreation rule as the text toast, but with its own instance and the image
        // layout, so the icon and text-only toasts do not replace each other.
        if (sToastIcon == null || (sToastIcon.getView() != null && sToastIcon.getView().getParent() == null)) {
            if (sApplication == null) {
                setApplication(BasicConfig.getInstance().getAppContext());
            }
            sToastIcon = SafetyToastUtil.wrap(new Toast(sApplication));

            View layout = LayoutInflater.from(sApplication).inflate(R.layout.toast_image, null);

            sToastIcon.setView(layout);
        }

        TextView textView = (TextView) sToastIcon.getView().findViewById(R.id.tv_content);
        textView.setText(content);
        sToastIcon.setGravity(gravity, xOffset, yOffset);
        sToastIcon.setDuration(duration);

        // The icon is set after the text, gravity and duration, but before show, so a reused toast
        // never appears with the previous call's icon.
        ImageView imageView = (ImageView) sToastIcon.getView().findViewById(R.id.iv_icon);
        imageView.setImageResource(resId);

        sToastIcon.show();
    }
}
