/*
 * A loading indicator shown as a DialogFragment and configured by a Serializable Builder. build()
 * stores the builder in the fragment arguments. onCreate reads it back and picks the style,
 * onCreateView inflates the layout and applies text, close button, progress mode and transparency,
 * and onStart sizes the window and applies the cancel flags. While it is shown, setProgress,
 * setProgressText and showLastTip update the views, and hide or delayHide dismiss it. onDismiss
 * notifies the listener and drops any pending delayed hide.
 */
package mt.util.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StyleRes;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import java.io.Serializable;

import mt.util.R;
import com.dorvarex.lanvivan.bratadex.BaseDialogFragment;
import tv.athena.klog.api.KLog;
import mt.util.taskexecutor.YYTaskExecutor;

public class ProgressLoadingDialog extends BaseDialogFragment {
    /**
     * Bundle key under which newInstance stores the Builder and initArgs reads it back.
     */
    public static final String ARG_BUILDER = "ARG_BUILDER";
    
    public static final String TAG = "ProgressLoadingDialog";
    
    private ImageView closeButton;
    /**
     * A single Runnable is reused, so a repeated delayHide call replaces the pending hide instead
     * of queueing a second one.
     */
    private Runnable mDelayDismissTask = null;
    
    private LottieAnimationView indeterminateProgressBar;
    
    private TextView labelView;
    private ImageView lastTipIcon;
    
    private DialogListener listener;
    
    private Builder mBuilder;
    
    private View mContentView;
    private CircleProgressBar progressView;
    
    /**
     * Uses the system display density and truncates, so at density 2.75, 100 dp becomes 275 px.
     */
    private int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
    
    /**
     * The listener receives onCancel here and then onDismiss through the dismiss callback.
     * DialogFragment.dismiss does not call onCancel, so onCancel is not reported twice.
     */
    private void onCloseButtonClick(View v) {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }
    
    private void initArgs() {
        // Requires the fragment to come from newInstance via Builder.build(); otherwise there are
        // no arguments and this line throws.
        mBuilder = (Builder) getArguments().getSerializable(ARG_BUILDER);
        KLog.info(TAG, "builder: " + mBuilder);
    }
    
    private void initView(View view) {
        labelView = view.findViewById(R.id.content);
        progressView = view.findViewById(R.id.loading_progress);
        closeButton = view.findViewById(R.id.close);
        indeterminateProgressBar = view.findViewById(R.id.loading_progress_indeterminate);
        mContentView = view.findViewById(R.id.loading_content);
        // 将加载动画的所有图层着色为白色
        SimpleColorFilter filter = new SimpleColorFilter(Color.WHITE);
        // The "**" key path matches content at any depth, so the filter reaches every layer of the
        // animation.
        KeyPath keyPath = new KeyPath("**");
        LottieValueCallback callback = new LottieValueCallback<>(filter);
        indeterminateProgressBar.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback);
        lastTipIcon = view.findViewById(R.id.icon);
        
        // The label is shown only when the builder carries non-empty text, and the single-line and
        // ellipsize settings are applied only in that case.
        if (labelView != null) {
            if (!TextUtils.isEmpty(mBuilder.content)) {
                labelView.setText(mBuilder.content);
                labelView.setSingleLine(mBuilder.singleLineText);
                labelView.setEllipsize(mBuilder.ellipsizeText);
                labelView.setVisibility(View.VISIBLE);
            } else {
                labelView.setVisibility(View.GONE);
            }
        }
        
        
        // When the flag is false the visibility is left as the layout declares it, and no click
        // handler is set.
        if (mBuilder.showCloseBtn) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(v -> onCloseButtonClick(v));
        }
        
        // This must run after the views are found, since setIndeterminate does nothing while
        // either progress view is null.
        setIndeterminate(mBuilder.indeterminate);
        
        // 处理背景
        if (mBuilder.transparentBackground) {
            try {
                if (getDialog() != null
                    && getDialog().getContext() != null
                    && getDialog().getContext().getResources() != null
                ) {
                    // The title divider is a framework view with no public R constant, so it is
                    // looked up by name. Any failure here is caught so the window background below
                    // is still made transparent.
                    int dividerId = getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
                    if (getDialog().findViewById(dividerId) != null) {
                        getDialog().findViewById(dividerId).setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (getDialog() != null && getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }
    
    /**
     * Putting the builder in the arguments bundle lets the framework restore it when it recreates
     * the fragment. The listener is held only in a field.
     */
    private static ProgressLoadingDialog newInstance(Builder builder) {
        KLog.info(TAG, "newInstance，" + builder);
        ProgressLoadingDialog fragment = new ProgressLoadingDialog();
        
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_BUILDER, builder);
        fragment.setArguments(bundle);
        
        return fragment;
    }
    
    private void setStyle() {
        if (mBuilder.styleId != 0) {
            // setStyle only takes effect before the dialog is created, which is why it runs from
            // onCreate.
            setStyle(STYLE_NO_TITLE, mBuilder.styleId);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.LoadingDialog);
        }
    }
    
    private void showFullScreen() {
        //全面屏
        if (getDialog() != null
            && getDialog().getWindow() != null
            && mBuilder.showFullScreen
        ) {
            // Called from onCreateView, when DialogFragment has already created the dialog, so the
            // window exists to receive the flags.
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getDialog().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }
    }
    
    /**
     * Restarts the countdown on each call. For example, delayHide(3000) at t=0 followed by
     * delayHide(1000) at t=500 hides once, at t=1500.
     */
    public void delayHide(long delay) {
        if (mDelayDismissTask != null) {
            YYTaskExecutor.removeRunnableFromMainThread(mDelayDismissTask);
        } else {
            mDelayDismissTask = this::hide;
        }
        
        YYTaskExecutor.postToMainThread(mDelayDismissTask, delay);
    }
    
    public float getProgress() {
        return progressView.getProgress();
    }
    
    public void hide() {
        try {
            dismiss();
            KLog.info(TAG, "Loading Fragment dismiss! Hash: %d Tag:%s", hashCode(), getTag());
        } catch (Exception e) {
            KLog.error(TAG, "loading dialog hide failed:" + e);
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // If no dialog exists yet, onGetLayoutInflater is where DialogFragment builds it, so super
        // has a dialog to attach the content view to.
        if (getDialog() == null) {
            onGetLayoutInflater(savedInstanceState);
        }
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        KLog.debug(TAG, "onAttach! Hash:%d Tag:%s", hashCode(), getTag());
    }
    
    /**
     * Reached when the dialog is cancelled by the back key or an outside tap, as allowed by the
     * flags set in onStart.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        KLog.info(TAG, "onCancel Hash:%d Tag:%s", hashCode(), getTag());
        if (listener != null) {
            listener.onCancel();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgs();
        setStyle();
    }
    
    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        showFullScreen();
        View view = inflater.inflate(R.layout.layout_dialog_progress_loading, container, false);
        initView(view);
        return view;
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        KLog.debug(TAG, "onDetach! Hash:%d Tag:%s", hashCode(), getTag());
    }
    
    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        KLog.info(TAG, "onDismiss Hash:%d Tag:%s", hashCode(), getTag());
        if (listener != null) {
            listener.onDismiss();
        }
        
        // Removing the pending hide keeps it from calling dismiss on a fragment that is already
        // gone, and clearing the field makes the next delayHide create a fresh task.
        if (mDelayDismissTask != null) {
            YYTaskExecutor.removeRunnableFromMainThread(mDelayDismissTask);
        }
        
        mDelayDismissTask = null;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
        Dialog dialog = getDialog();
        
        if (dialog != null) {
            
            if (dialog.getWindow() != null) {
                // Both dimensions must be non-zero; if only one is set, the window falls back to a
                // 100 dp square.
                if (mBuilder.width != 0 && mBuilder.height != 0) {
                    dialog.getWindow().setLayout(mBuilder.width, mBuilder.height);
                } else {
                    dialog.getWindow().setLayout(dpToPx(100), dpToPx(100));
                }
            }
            
            dialog.setCanceledOnTouchOutside(mBuilder.canceledOnTouchOutside);
            dialog.setCancelable(mBuilder.cancelable);
            // DialogFragment.setCancelable(false) also updates the dialog, so it overrides the
            // cancelable value applied on the line above.
            if (!mBuilder.dialogFragmentCancelable) {
                setCancelable(false);
            }
            
            // 处理半灰度背景
            if (mBuilder.transparentBackground && dialog.getWindow() != null) {
                // A dim amount of 0 removes the grey shade that the window otherwise draws behind
                // the dialog.
                dialog.getWindow().setDimAmount(0);
            }
        }
    }
    
    /**
     * Safe to call before the views exist; it then does nothing, and initView applies the
     * builder's mode later.
     */
    public void setIndeterminate(boolean indeterminate) {
        if (progressView == null || indeterminateProgressBar == null) {
            return;
        }
        if (indeterminate) {
            progressView.setVisibility(View.GONE);
            indeterminateProgressBar.setVisibility(View.VISIBLE);
            indeterminateProgressBar.playAnimation();
        } else {
            progressView.setVisibility(View.VISIBLE);
            indeterminateProgressBar.setVisibility(View.GONE);
            indeterminateProgressBar.pauseAnimation();
        }
    }
    
    public void setListener(DialogListener l) {
        this.listener = l;
    }
    
    public void setProgress(float progress) {
        setProgress(progress, false);
    }
    
    /**
     * progress is a fraction from 0 to 1 that is scaled and truncated, so 0.456 becomes 45. With
     * autoHideDialog true, any value of 1 or more dismisses the dialog.
     */
    public void setProgress(float progress, boolean autoHideDialog) {
        if (progressView != null) {
            progressView.setProgress((int) (progress * 100));
        }
        
        if (autoHideDialog && progress >= 1) {
            hide();
        }
    }
    
    public void setProgressText(String txt) {
        if (labelView != null) {
            labelView.setText(txt);
        }
    }
    
    /**
     * An empty tag is replaced with a shared default. Failures from the fragment manager, such as
     * a show after the state was saved, are logged rather than thrown.
     */
    public void show(final FragmentActivity activity, String tag) {
        if (activity.isFinishing()) {
            return;
        }
        try {
            if (TextUtils.isEmpty(tag)) {
                tag = "common_progress_loading";
            }
            this.show(activity.getSupportFragmentManager(), tag);
        } catch (Exception e) {
            KLog.error(TAG, "loading dialog show failed:" + e);
        }
    }
    
    @SuppressLint("CheckResult")
    public void showLastTip(@DrawableRes int icon, String tip) {
        lastTipIcon.setVisibility(View.VISIBLE);
        lastTipIcon.setImageResource(icon);
        
        indeterminateProgressBar.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        labelView.setText(tip);
    }
    
    /**
     * Serializable so it can travel in the arguments bundle; any field added here must also be
     * serializable.
     */
    public static class Builder implements Serializable {
        private boolean canceledOnTouchOutside = true;
        private boolean cancelable = true;
        private String content;
        private boolean indeterminate;
        private boolean transparentBackground = false;
        private TextUtils.TruncateAt ellipsizeText = TextUtils.TruncateAt.START;
        private boolean showCloseBtn = false;
        private boolean singleLineText;
        private boolean showFullScreen;
        private boolean dialogFragmentCancelable = true;
        /**
         * For styleId, width and height, a value of 0 means use the default: R.style.LoadingDialog
         * for the style, or the 100 dp square for the size.
         */
        private int styleId;
        private int width;
        private int height;
        
        public ProgressLoadingDialog build() {
            return ProgressLoadingDialog.newInstance(this);
        }
        
        public Builder cancelable(boolean cancel) {
            cancelable = cancel;
            return this;
        }
        
        public Builder canceledOnTouchOutside(boolean canceled) {
            canceledOnTouchOutside = canceled;
            return this;
        }
        
        public Builder dialogFragmentCancelable(boolean cancelable) {
            this.dialogFragmentCancelable = cancelable;
            return this;
        }
        
        public Builder ellipsizeStyle(TextUtils.TruncateAt truncate) {
            this.ellipsizeText = truncate;
            return this;
        }
        
        public Builder height(int height) {
            this.height = height;
            return this;
        }
        
        public Builder indeterminate(boolean indeterminate) {
            this.indeterminate = indeterminate;
            return this;
        }
        
        public Builder showCloseButton(boolean show) {
            this.showCloseBtn = show;
            return this;
        }
        
        public Builder showFullScreen(boolean show) {
            this.showFullScreen = show;
            return this;
        }
        
        public Builder singleLineText(boolean singleLine) {
            this.singleLineText = singleLine;
            return this;
        }
        
        public Builder style(@StyleRes int styleResId) {
            this.styleId = styleResId;
            return this;
        }
        
        public Builder text(String text) {
            this.content = text;
            return this;
        }
        
        public Builder transparentBackground(boolean transparent) {
            this.transparentBackground = transparent;
            return this;
        }
        
        public Builder width(int width) {
            this.width = width;
            return this;
        }
    }
    
    public interface DialogListener extends Serializable {
        void onCancel();
        
        void onDismiss();
    }
}
