/*
 * Shows a small loading dialog fragment that a serializable Builder configures. build() stores the
 * Builder in the fragment arguments, and onCreate reads it back and applies the style.
 * onCreateView then inflates the layout and chooses between the animation and the progress bar,
 * and onStart sizes the window and registers the fragment as its key listener. Key presses and
 * dismissal are passed on to optional listener fields. Every lifecycle step from onCreate on reads
 * the builder, so the fragment has to come from Builder.build().
 */
package com.dorvarex.lanvivan.bratadex.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.dorvarex.lanvivan.bratadex.AppResources;
import com.dorvarex.lanvivan.bratadex.BaseDialogFragment;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.Serializable;

import tv.athena.klog.api.KLog;

/**
 * <p> 加载中Dialog </p>
 *
 */
public class LoadingDialog extends BaseDialogFragment implements DialogInterface.OnKeyListener {


    /**
     * The builder travels in the arguments Bundle under "ARG_BUILDER", so initArgs can read it
     * back when the fragment is recreated.
     */
    private static LoadingDialog create(Builder builder) {
        KLog.i("LoadingDialog", "newInstance，" + builder);
        LoadingDialog f = new LoadingDialog();
        Bundle args = new Bundle();
        args.putSerializable("ARG_BUILDER", builder);
        f.setArguments(args);
        return f;
    }

    /**
     * Multiplies by the display density and truncates. For example, 100 dp at density 2.0 gives
     * 200 px, and at 1.5 it gives 150 px.
     */
    private int dpToPx(int dpValue) {
        float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }

    /**
     * Fails when the fragment was not built through create, because getArguments() is then null.
     */
    private void initArgs() {
        builder = (Builder) getArguments().getSerializable("ARG_BUILDER");
        KLog.i("LoadingDialog", "builder: " + builder);
    }

    private void initView(View view) {
        contentText = view.findViewById(AppResources.IdRes.TEXT_CONTENT);
        // A null or empty text hides the label completely, so it takes no space.
        if (!TextUtils.isEmpty(builder.content)) {
            contentText.setText(builder.content);
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }
        loadingAnimation = view.findViewById(AppResources.IdRes.SVGA_LOADING);
        progressBar = view.findViewById(AppResources.IdRes.PROGRESS_LOADING);

        // On API 19 and below, the plain ProgressBar is shown instead of the SVGA animation. Newer
        // versions show the animation on a hardware layer.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            loadingAnimation.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            loadingAnimation.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            loadingAnimation.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    /**
     * A styleId of 0 means no style was set on the Builder, so the app's main style is used.
     * Either way the dialog has no title.
     */
    private void setStyle() {
        if (builder.styleId != 0) {
            setStyle(STYLE_NO_TITLE, builder.styleId);
        } else {
            setStyle(STYLE_NO_TITLE, AppResources.StyleRes.STYLE_MAIN);
        }
    }

    /**
     * Returns without changes when there is no dialog, no window, or the builder did not ask for
     * full screen.
     */
    private void showFullScreen() {
        if (getDialog() == null || getDialog().getWindow() == null || !builder.showFullScreen) {
            return;
        }
        //设置沉浸模式
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The sticky immersive flag combined with the hide-navigation flags keeps the navigation
        // bar hidden, and the bar reappears only briefly when the user swipes.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // If no dialog exists yet, onGetLayoutInflater is called before the superclass runs; in
        // the platform DialogFragment that call is where the dialog gets created.
        if (getDialog() == null) {
            onGetLayoutInflater(savedInstanceState);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be read first, because setStyle and every later callback dereference
        // builder.
        initArgs();
        setStyle();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The dismiss listener is optional and is checked for null before use.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Without a listener, the method returns false, which leaves the key to the dialog's
        // default handling, such as cancelling on back.
        if (keyListener != null) {
            return keyListener.onDialogKey(dialog, keyCode, event);
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                // 设置宽高
                if (builder.width != 0 && builder.height != 0) {
                    // Width and height are used only when both are non-zero. For example, width
                    // 300 with height 0 falls back to 100×100 dp.
                    dialog.getWindow().setLayout(builder.width, builder.height);
                } else {
                    dialog.getWindow().setLayout(dpToPx(100), dpToPx(100));
                }
            }
            dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
            // onKey is registered here, so it only receives keys once the dialog has started.
            dialog.setOnKeyListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Runs before the view is inflated, so the window flags are set on whatever dialog exists
        // at this point.
        showFullScreen();
        View view = inflater.inflate(AppResources.LayoutRes.LAYOUT_MAIN, container, false);
        initView(view);
        return view;
    }

    /**
     * Restored from the arguments in onCreate and read by onCreateView and onStart.
     */
    private Builder builder;
    /**
     * 消失监听
     */
    private DialogListener dismissListener;
    /**
     * 按键监听
     */
    private DialogKeyListener keyListener;


    private SVGAImageView loadingAnimation;
    private ProgressBar progressBar;

    private TextView contentText;


    /**
     * Being Serializable, an implementation can be stored in a Bundle, as the Builder is.
     */
    public interface DialogListener extends Serializable {
        void onDismiss();
    }

    /**
     * Fields left unset keep the Java defaults of 0, false and null, and those defaults pick the
     * fallback size, the main style and a hidden label. The one exception is
     * canceledOnTouchOutside, which starts as true.
     */
    public static class Builder implements Serializable {
        // 宽
        private int width;
        private int height;
        // 样式
        private int styleId;
        /**
         * 是否可以通过touch其他部分来取消 弹窗
         */
        private boolean canceledOnTouchOutside = true;

        private String content;

        private boolean showFullScreen;

        public Builder style(@StyleRes int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder text(String content) {
            this.content = content;
            return this;
        }

        public Builder showFullScreen(boolean fullScreen) {
            this.showFullScreen = fullScreen;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Each call creates a new fragment that holds this builder.
         */
        public LoadingDialog build() {
            return create(this);
        }
    }
}
