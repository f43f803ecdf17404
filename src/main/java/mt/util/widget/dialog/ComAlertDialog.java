/*
 * Builds a two-button alert dialog on an activity from a fixed layout, sized to a fraction of the
 * screen width, with chainable setters for title, message, button texts, colours and dividers. The
 * constructor looks up all views and wires both buttons; each click first dismisses the dialog and
 * then reports OP_OK or OP_CANCEL to the single stored DialogInterface.OnClickListener, which may
 * be set or replaced at any time before a click. Title and message start hidden and appear only
 * once text is set. show() does nothing while the owning activity is finishing.
 */
package mt.util.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import mt.util.R;

public class ComAlertDialog implements ComDialogInterface {
    public static final int OP_OK = 0;
    public static final int OP_CANCEL = 1;
    /**
     * Single receiver for both buttons; while null, a click only dismisses the dialog.
     */
    private DialogInterface.OnClickListener mClickListener;

    private Dialog mDialog;

    private TextView mTitleTv;

    private TextView mMessageTv;

    private Button mOkBtn;

    private Button mCancelBtn;

    /**
     * Divider whose width setDividerColorAndSize sets; it is hidden along with the cancel button
     * in ok-only mode.
     */
    private View mVDivider;

    /**
     * Divider whose height setDividerColorAndSize sets; it stays visible in both button modes.
     */
    private View mHDivider;

    /**
     * Owning activity, kept so show() can check whether it is finishing.
     */
    private Activity mContext;


    @SuppressWarnings("deprecation")
    public ComAlertDialog(final Activity context) {
        mDialog = new Dialog(context, R.style.com_dialog);
        mContext = context;
        mDialog.setContentView(R.layout.com_alert_dialog_layout);
        // Orientation is read once here, so the width ratio is fixed when the dialog is
        // constructed.
        int orientation = context.getResources().getConfiguration().orientation;
        boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

        mVDivider = mDialog.findViewById(R.id.box_alert_dialog_divider1_v);
        mHDivider = mDialog.findViewById(R.id.box_alert_dialog_divider2_v);
        DisplayMetrics d = new DisplayMetrics();
        mDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Landscape uses half the display width and portrait uses 80%: on a 1080-pixel-wide
        // portrait display, p.width becomes (int)(1080 * 0.8) = 864, while the height is left as
        // the style gives it.
        double ratio = landscape ? 0.5 : 0.8;
        p.width = (int) (d.widthPixels * ratio);
        mDialog.getWindow().setAttributes(p);  //设置生效

        mTitleTv = (TextView) mDialog.findViewById(R.id.box_alert_dialog_title_tv);//标题
        mMessageTv = (TextView) mDialog.findViewById(R.id.box_alert_dialog_message_tv);//消息
        // Lets clickable spans in the message text respond to taps.
        mMessageTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Both views stay hidden until a setTitle or setMessage call makes them visible, so an
        // untitled dialog shows no empty title row.
        mTitleTv.setVisibility(View.GONE);
        mMessageTv.setVisibility(View.GONE);
        mCancelBtn = (Button) mDialog.findViewById(R.id.box_alert_dialog_cannel_btn);
        mOkBtn = (Button) mDialog.findViewById(R.id.box_alert_dialog_ok_btn);

        mCancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing comes first, so the listener runs with the dialog already closed and
                // may show another dialog in its place.
                dismiss();
                if (mClickListener != null) {
                    // Passes the inner Dialog, not this wrapper, as the DialogInterface argument.
                    mClickListener.onClick(mDialog, OP_CANCEL);
                }
            }
        });

        mOkBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (mClickListener != null) {
                    mClickListener.onClick(mDialog, OP_OK);
                }
            }
        });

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

    public ComAlertDialog setCancelBtnText(CharSequence msg) {
        mCancelBtn.setText(msg);
        return this;
    }

    public ComAlertDialog setCancelBtnText(int msgId) {
        mCancelBtn.setText(msgId);
        return this;
    }

    public ComAlertDialog setCancelBtnTextColor(int color) {
        mCancelBtn.setTextColor(color);
        return this;
    }

    /**
     * The value goes to TextView.setTextSize(float), which reads it as scaled pixels (sp).
     */
    public ComAlertDialog setCancelBtnTextSize(int size) {
        mCancelBtn.setTextSize(size);
        return this;
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }


    /**
     * Overrides the orientation-based width from the constructor with an exact window width and
     * height in pixels, or with layout constants such as WindowManager.LayoutParams.WRAP_CONTENT.
     */
    @SuppressWarnings("deprecation")
    public ComAlertDialog setDialogWidthAndHeight(int width, int height) {
        DisplayMetrics d = new DisplayMetrics();
        mDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = width;
        p.height = height;
        mDialog.getWindow().setAttributes(p);     //设置生效
        return this;
    }

    /**
     * A size or color of zero leaves that property as it is, so fully transparent (0) cannot be
     * set through this method; the size becomes the width of mVDivider and the height of
     * mHDivider.
     */
    public ComAlertDialog setDividerColorAndSize(int color, int size) {
        if (size != 0) {
            ViewGroup.LayoutParams layoutParams = mVDivider.getLayoutParams();
            layoutParams.width = size;
            ViewGroup.LayoutParams layoutParams2 = mHDivider.getLayoutParams();
            layoutParams2.height = size;
        }
        if (color != 0) {
            mVDivider.setBackgroundColor(color);
            mHDivider.setBackgroundColor(color);
        }
        return this;
    }


    /**
     * Null or empty text is ignored, so the message keeps its previous text and visibility, and
     * stays hidden if it was never set.
     */
    public ComAlertDialog setMessage(CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return this;
        }
        mMessageTv.setText(msg);
        mMessageTv.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Unlike the CharSequence overload, a resource id is always applied and the message is shown,
     * even if the string is empty.
     */
    public ComAlertDialog setMessage(int msgId) {
        mMessageTv.setText(msgId);
        mMessageTv.setVisibility(View.VISIBLE);
        return this;
    }

    public ComAlertDialog setMessageTextColor(int color) {
        mMessageTv.setTextColor(color);
        return this;
    }

    public ComAlertDialog setMessageTextSize(int size) {
        mMessageTv.setTextSize(size);
        return this;
    }

    public ComAlertDialog setOkBtnText(CharSequence msg) {
        mOkBtn.setText(msg);
        return this;
    }

    public ComAlertDialog setOkBtnText(int msgId) {
        mOkBtn.setText(msgId);
        return this;
    }

    public ComAlertDialog setOkBtnTextColor(int color) {
        mOkBtn.setTextColor(color);
        return this;
    }

    public ComAlertDialog setOkBtnTextSize(int size) {
        mOkBtn.setTextSize(size);
        return this;
    }

    /**
     * Replaces any earlier listener; passing null leaves only the dismiss behaviour.
     */
    public ComAlertDialog setOnClickListener(DialogInterface.OnClickListener mClickListener) {
        this.mClickListener = mClickListener;
        return this;
    }

    /**
     * 设置只有确认按钮
     */
    public ComAlertDialog setOnlyOkBtn(boolean onlyOk) {
        // Hiding the cancel button also hides its divider, so no stray line remains beside the ok
        // button.
        if (onlyOk) {
            mCancelBtn.setVisibility(View.GONE);
            mVDivider.setVisibility(View.GONE);
            mOkBtn.setBackgroundResource(R.drawable.com_dialog_bottom_btn_bg_selector);
        } else {
            mCancelBtn.setVisibility(View.VISIBLE);
            mVDivider.setVisibility(View.VISIBLE);
            mOkBtn.setBackgroundResource(R.drawable.com_dialog_bottom_btn_bg_selector);
        }
        return this;
    }

    /**
     * There is no emptiness check here, so even an empty title makes the title row visible.
     */
    public ComAlertDialog setTitle(CharSequence title) {
        mTitleTv.setText(title);
        mTitleTv.setVisibility(View.VISIBLE);
        return this;
    }

    public ComAlertDialog setTitle(int titleId) {
        mTitleTv.setText(titleId);
        mTitleTv.setVisibility(View.VISIBLE);
        return this;
    }

    public ComAlertDialog setTitleTextColor(int color) {
        mTitleTv.setTextColor(color);
        return this;
    }

    public ComAlertDialog setTitleTextSize(int size) {
        mTitleTv.setTextSize(size);
        return this;
    }

    @Override
    public void show() {
        // Showing a dialog over a finishing activity can fail with a bad window token, so the call
        // is silently skipped and isShowing() stays false.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        mDialog.show();
    }
}
