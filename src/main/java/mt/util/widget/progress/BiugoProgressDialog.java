/*
 * Wraps a themed Dialog inflated from a progress layout, sized to a share of the screen width and
 * made non-cancelable, with chained setters for the message and the cancel button. The constructor
 * looks up the cancel button, message view and progress bar once, and the setters then only update
 * those views. setProgress writes the stored message followed by the percentage, so the latest
 * setMessage text becomes the prefix. show does nothing while the activity is finishing.
 */
package mt.util.widget.progress;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import mt.util.R;

public class BiugoProgressDialog implements BiDialogInterface {
    private Dialog mDialog;
    private CharSequence mMessage;
    private Activity mContext;
    private TextView mMessageTv;
    private View mCancelBtn;
    private ProgressBar mProgressBar;

    public BiugoProgressDialog(Activity context) {
        this(context, null);
    }

    public BiugoProgressDialog(Activity context, String message) {
        mDialog = new Dialog(context, R.style.com_dialog);
        mContext = context;
        mDialog.setContentView(R.layout.biugo_progress_dialog_layout);
        // 始终使用默认的提示信息，传入的message不使用
        mMessage = mContext.getText(R.string.loading);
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
        // The back key and outside taps cannot close the dialog; only dismiss() does.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mCancelBtn = mDialog.findViewById(R.id.progress_cancle);
        mMessageTv = (TextView) mDialog.findViewById(R.id.progress_tv);
        mProgressBar = (ProgressBar) mDialog.findViewById(R.id.progress_pb);
    }

    @Override
    public void dismiss() {
        mDialog.dismiss();
    }

    @Override
    public Dialog getDialog() {
        return mDialog;
    }

    @Override
    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public BiugoProgressDialog setMessage(int messageId) {
        mMessageTv.setText(messageId);
        mMessageTv.setVisibility(View.VISIBLE);
        // The text resolved from the resource is stored so later progress updates use it as the
        // prefix.
        mMessage = mMessageTv.getText().toString();
        return this;
    }

    public BiugoProgressDialog setMessage(CharSequence message) {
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

    public BiugoProgressDialog setOnCancelClickListener(View.OnClickListener listener) {
        // Only the listener changes here; the button's visibility stays as the layout sets it.
        mCancelBtn.setOnClickListener(listener);
        return this;
    }

    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
        // For example, "Loading" with 42 gives "Loading42%".
        mMessageTv.setText(String.format("%s%d%s", mMessage, progress, "%"));
    }

    @Override
    public void show() {
        // There is no try/catch here, so an exception thrown by Dialog.show reaches the caller.
        if (mContext != null && !mContext.isFinishing()) {
            mDialog.show();
        }
    }
}
