/*
 * Static helpers show or hide the soft keyboard through InputMethodManager, for either a given
 * view or an activity's focused view, and two size-based checks report whether the keyboard is up.
 * For ongoing tracking, watchKeyboardStatus registers an OnKeyboardShowListener as a global layout
 * listener. On each layout that listener compares the visible window frame with the screen height
 * and calls onShow only when the state flips. To stop it, pass the same listener to
 * unwatchKeyboardStatus.
 */
package mt.util.keyboard;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.SoftReference;

public class SoftKeyBoardUtils {

    public static void showSoftKeyboard(Context context, View v) {
        // A null context or view makes the call do nothing.
        if (context != null && v != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            /**
             * 显示输入法
             * public boolean showSoftInput (View view, int flags)
             * view:接收输入的View
             *
             * flags:（用于显示）
             *  SHOW_IMPLICIT 显示输入法是以非人为操作的情况下（参看Android文档）
             *  SHOW_FORCED   意味着用户明确地强制显示输入法
             */
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        }
    }

    public static void showSoftKeyboard(Activity context) {
        // With no focused view, or one not yet attached to a window, there is nothing for the
        // keyboard to target, so nothing happens.
        if (context != null && context.getCurrentFocus() != null && context.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(context.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
        }
    }

    public static void hideSoftKeyboard(Context context, View v) {
        if (context != null && v != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(Activity context) {
        if (context != null && context.getCurrentFocus() != null && context.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 检测软键盘是否可见
     */
    public static boolean isKeyboardShown(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        float heightDiff = rootView.getBottom() - r.bottom;
        // At density 3 the threshold is 300 px: a bottom of 2000 with a visible frame ending at
        // 1200 gives 800, so the keyboard reports as shown.
        return heightDiff > 100 * dm.density;
    }

    /**
     * 以adjustResize模式检测软键盘是否可见
     */
    public static boolean isKeyboardShownAdjustResize(View contentView) {
        DisplayMetrics dm = contentView.getResources().getDisplayMetrics();
        // At density 2.75 the threshold is 550 px: a screen of 2340 minus a measured 1400 leaves
        // 940, so the keyboard counts as shown. A view not yet measured reports 0 and so also
        // reads as shown.
        return dm.heightPixels - contentView.getMeasuredHeight() > dm.density * 200;
    }

    public static void watchKeyboardStatus(View contentView, OnKeyboardShowListener listener) {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * TargetApi only silences lint and does not check the running version. The listener passed in
     * must be the same instance given to watchKeyboardStatus.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void unwatchKeyboardStatus(View contentView, OnKeyboardShowListener listener) {
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /**
     * 监听软键盘弹起状态的监听器；
     * windowSoftInputMode应设置成adjustResize，否则无效
     * <p/>
     */
    public abstract static class OnKeyboardShowListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Read once in the constructor and never refreshed, so a later change such as rotation is
         * not seen.
         */
        private int screenHeight = 0;//整个窗口的初始高度，包含软键盘高度
        private boolean mIsSoftKeyboardShowing = false;
        /**
         * A SoftReference lets the activity be reclaimed while the listener is still registered;
         * layouts after that are ignored.
         */
        private SoftReference<Activity> mActivity;

        public OnKeyboardShowListener(Activity activity) {
            screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
            mActivity = new SoftReference<>(activity);
        }

        @Override
        public void onGlobalLayout() {
            Activity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            Rect rect = new Rect();
            /**
             * activity的getDecorView().getWindowVisibleDisplayFrame(r)方法会获取到应用程序的显示区域（不包括屏幕下方的虚拟键盘，但包括软键盘所占空间）；
             * 所以从第一次获取到的screenHeight包含虚拟键盘，而之后获取到的rect.bottom中不包括虚拟键盘；
             * 通过screenHeight-rect.bottom得到的结果如果包含拉起键盘的上滑和虚拟键盘的高度，则当虚拟键盘显示的时候就会出现误判；
             * 当手机不是通过虚拟键盘来隐藏显示底部tab状态栏时可以得到正确的结果，否则将出现误判
             */
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // The keyboard counts as shown when more than a third of the screen is hidden: a
            // screen of 2400 with a visible frame 1500 tall hides 900, which is more than 800.
            boolean isSoftKeyboardShowing = screenHeight - (rect.bottom - rect.top) > screenHeight / 3;
            // Only changes are reported. Because the state starts false, a first layout with the
            // keyboard hidden produces no callback.
            if (mIsSoftKeyboardShowing != isSoftKeyboardShowing) {
                mIsSoftKeyboardShowing = isSoftKeyboardShowing;
                onShow(mIsSoftKeyboardShowing);
            }
        }

        public abstract void onShow(boolean isShow);
    }


}
