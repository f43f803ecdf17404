/*
 * Wraps a non-cancelable Dialog whose progress layout also holds an ad container. The constructor
 * sizes the window to a share of the screen width, picks the message text, and looks up the cancel
 * button, message view, progress bar and ad container once. Later calls only update those views.
 * mMessage is the prefix that setProgress puts before the percentage, so the latest message set
 * shows up in progress updates. show is skipped for a finishing activity, and a failure while
 * showing is logged instead of thrown.
 */
package mt.util.widget.progress;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import mt.util.R;

import tv.athena.klog.api.KLog;

public class BiugoAnimationProgressDialog implements BiProgressDialogInterface {

    private static final int ANIMATION_LOOP_START_FRAME = 89;
    private Dialog mDialog;
    private CharSequence mMessage;
    private Activity mContext;
    private TextView mMessageTv;
    private View mCancelBtn;
    private ProgressBar mProgressBar;
    private ViewGroup adContainer;

    public BiugoAnimationProgressDialog(Activity context) {
        this(context,null);
    }

    public BiugoAnimationProgressDialog(Activity context, String message) {
        mDialog = new Dialog(context, R.style.com_dialog);
        mContext = context;
        mDialog.setContentView(R.layout.biugo_progress_dialog_animation_layout);
        /**
         * 如果传入的要显示的提示文字不为null则使用传入的，
         * 否则使用默认的提示信息
         */
        if (!TextUtils.isEmpty(message)) {
            mMessage = message;
        } else {
            // A null or empty message falls back to the loading string. The text is only stored
            // here; it reaches the TextView on the first setMessage or setProgress.
            mMessage = mContext.getText(R.string.loading);
        }
        // 判断横竖屏，用于确定dialog的宽度
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // 获取屏幕宽度
        DisplayMetrics display = new DisplayMetrics();
        mDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(display);
        // 设置dialog的宽度对于屏幕是，竖屏80%， 横屏50%
        WindowManager.LayoutParams param = mDialog.getWindow().getAttributes();
        // For example, a portrait screen 1080 px wide gives 864 px, and a landscape screen 1920 px
        // wide gives 960 px.
        param.width = isLandscape ? (int) (display.widthPixels * 0.5) : (int) (display.widthPixels * 0.8);
        mDialog.getWindow().setAttributes(param);
        // Neither the back key nor outside taps close the dialog; only dismiss() closes it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mCancelBtn = mDialog.findViewById(R.id.progress_cancle);
        mMessageTv = (TextView) mDialog.findViewById(R.id.progress_tv);
        mProgressBar = (ProgressBar) mDialog.findViewById(R.id.progress_pb);
        adContainer = (ViewGroup) mDialog.findViewById(R.id.ad_container);
    }

    @Override
    public void dismiss() {
        mDialog.dismiss();
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public Dialog getDialog() {
        return mDialog;
    }

    @Override
    public boolean isShowing() {
        return mDialog.isShowing();
    }

    @Override
    public BiProgressDialogInterface setMessage(int messageId) {
        mMessageTv.setText(messageId);
        mMessageTv.setVisibility(View.VISIBLE);
        // The resolved string is stored so that setProgress can use it as the prefix.
        mMessage = mMessageTv.getText().toString();
        return this;
    }

    @Override
    public BiProgressDialogInterface setMessage(CharSequence message) {
        /**
         * 只有传入的提示文字不为null或者空时才使用
         */
        if (!TextUtils.isEmpty(message)) {
            mMessageTv.setText(message);
            mMessageTv.setVisibility(View.VISIBLE);
            mMessage = message;
        }
        return this;
    }

    @Override
    public BiProgressDialogInterface setOnCancelClickListener(View.OnClickListener listener) {
        if (listener == null) {
            // A null listener hides the cancel button; any other listener shows it.
            mCancelBtn.setVisibility(View.GONE);
        } else {
            mCancelBtn.setVisibility(View.VISIBLE);
            mCancelBtn.setOnClickListener(listener);
        }
        return this;
    }

    @Override
    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
        // For example, the message "Loading" and progress 42 give "Loading42%", with no separator
        // added.
        mMessageTv.setText(String.format("%s%d%s", mMessage, progress, "%"));
    }

    @Override
    public void show() {
        // Nothing is shown once the activity is finishing; the catch logs any other failure from
        // show so it does not reach the caller.
        if (mContext != null && !mContext.isFinishing()) {
            try {
                mDialog.show();
            } catch (Throwable e) {
                KLog.error("BiugoProgressDialog","Show Dialog Error!",e);
            }
        }
    }
}
