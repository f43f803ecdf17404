/*
 * A two-button alert dialog built on a plain Android Dialog with a fixed layout of title, message,
 * cancel and OK buttons. The constructor inflates the layout and sizes the window to a share of
 * the screen width. It hides the title and message until one is set, and wires both buttons so a
 * click first dismisses the dialog and then calls the single stored listener with OP_CANCEL or
 * OP_OK. Most setters return this so calls can be chained. show() displays the dialog only while
 * the owning activity is not finishing.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import mt.util.R;

public class NorAlertDialog implements ComDialogInterface {
    
    /**
     * Passed as the `which` argument of the listener's onClick; they are not the
     * DialogInterface.BUTTON_* values, so callers must compare against these.
     */
    public static final int OP_CANCEL = 1;
    public static final int OP_OK     = 0;
    
    /**
     * Kept only so show() can check whether the activity is finishing.
     */
    private Activity         mContext;
    private Dialog           mDialog;
    private View             mVDivider;
    private View             mHDivider;
    private TextView         mTitleTv;
    private TextView         mMessageTv;
    private Button           mCancelBtn;
    private Button           mOkBtn;
    /**
     * May stay null, in which case a button click only dismisses the dialog.
     */
    private DialogInterface.OnClickListener mClickListener;
    
    
    public NorAlertDialog(
        Activity activity
    ) {
        // The style has to be given here, because a Dialog's theme is fixed when it is
        // constructed.
        mDialog = new Dialog(activity, R.style.normal_dialog);
        mContext = activity;
        mDialog.setContentView(R.layout.bd_alert_dialog_layout);
        
        // Orientation is read once, so the width chosen below is not recomputed if the device
        // rotates later.
        boolean isLandscape =  activity.getResources().getConfiguration().orientation == Configuration
            .ORIENTATION_LANDSCAPE;
        
        mVDivider = mDialog.findViewById(R.id.box_alert_dialog_divider1_v);
        mHDivider = mDialog.findViewById(R.id.box_alert_dialog_divider2_v);
        
        DisplayMetrics dm = new DisplayMetrics();
        mDialog.getWindow()
               .getWindowManager()
               .getDefaultDisplay()
               .getMetrics(dm);
        
        WindowManager.LayoutParams p = mDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        
        // For example, a portrait screen 1080 pixels wide gives 1080 * 0.8 = 864 pixels, with the
        // cast truncating any fraction.
        double w = isLandscape ? 0.5 : 0.8;
        p.width = (int) (dm.widthPixels * w); // 横屏宽度为屏宽50%，竖屏为80%
        mDialog.getWindow().setAttributes(p);
        
        
        mTitleTv = mDialog.findViewById(R.id.box_alert_dialog_title_tv);
        mMessageTv = mDialog.findViewById(R.id.box_alert_dialog_message_tv);
        // Without a movement method, links in spanned message text would not respond to taps.
        mMessageTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Both views stay GONE until setTitle or setMessage makes them visible, so an unused title
        // takes no space.
        mTitleTv.setVisibility(View.GONE);
        mMessageTv.setVisibility(View.GONE);
        
        mCancelBtn = mDialog.findViewById(R.id.box_alert_dialog_cannel_btn);
        mOkBtn = mDialog.findViewById(R.id.box_alert_dialog_ok_btn);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener sees a closing
                // dialog and may safely open another one.
                dismiss();
                if(mClickListener != null)
                {
                    mClickListener.onClick(mDialog, OP_CANCEL);
                }
            }
        });
        
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                if(mClickListener != null)
                {
                    mClickListener.onClick(mDialog, OP_OK);
                } 
            }
        });
    }
    
    public void dismiss(){
        mDialog.dismiss();
    }
    
    public Dialog getDialog() {
        return mDialog;
    }
    
    public boolean isShowing() {
        return mDialog.isShowing();
    }
    
    public NorAlertDialog setCancelBtnBg(int resourceId) {
        mCancelBtn.setBackgroundResource(resourceId);
        return this;
    }
    
    public NorAlertDialog setCancelBtnText(int resId) {
        mCancelBtn.setText(resId);
        return this;
    }
    
    
    public NorAlertDialog setCancelBtnText(CharSequence text) {
        mCancelBtn.setText(text);
        return this;
    }
    
    public NorAlertDialog setCancelBtnTextColor(int textColor) {
        mCancelBtn.setTextColor(textColor);
        return this;
    }
    
    public NorAlertDialog setCancelBtnTextSize(int textSize) {
        mCancelBtn.setTextSize(textSize);
        return this;
    }
    
    /**
     * Affects only taps outside the window; the back key still follows the dialog's own cancelable
     * setting.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }
    
    /**
     * Width and height are in pixels or LayoutParams constants such as MATCH_PARENT, and replace
     * the width set in the constructor.
     */
    public NorAlertDialog setDialogWidthAndHeight(int width, int height) {
        DisplayMetrics dm = new DisplayMetrics();
        mDialog.getWindow()
               .getWindowManager()
               .getDefaultDisplay()
               .getMetrics(dm);
        
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = mDialog.getWindow()
                                              .getAttributes();
        p.width = width; // 宽度为预期宽度
        p.height = height; // 高度为预期高度
        mDialog.getWindow()
               .setAttributes(p);
        return this;
    }
    
    /**
     * A zero argument means leave that property alone, so this method cannot set a zero-pixel
     * divider or a color whose int value is 0.
     */
    public NorAlertDialog setDividerColorAndSize(int color, int size) {
        if (size != 0) {
            mVDivider.getLayoutParams().width = size;
            mHDivider.getLayoutParams().height = size;
        }

        if (color != 0) {
            mVDivider.setBackgroundColor(color);
            mHDivider.setBackgroundColor(color);
        }
        return this;
    }
    
    public NorAlertDialog setMessage(int resId) {
        mMessageTv.setText(resId);
        mMessageTv.setVisibility(View.VISIBLE);
        return this;
    }
    
    
    /**
     * Unlike the resource overload, a null or empty text is ignored and leaves the message view in
     * its earlier state.
     */
    public NorAlertDialog setMessage(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        mMessageTv.setText(text);
        mMessageTv.setVisibility(View.VISIBLE);
        return this;
    }
    
    public NorAlertDialog setMessageTextColor(int textColor) {
        mMessageTv.setTextColor(textColor);
        return this;
    }
    
    public NorAlertDialog setMessageTextSize(int textSize) {
        mMessageTv.setTextSize(textSize);
        return this;
    }
    
    
    public NorAlertDialog setMsgTvGravity(int gravity) {
        if (mMessageTv != null) {
            mMessageTv.setGravity(gravity);
        }
        return this;
    }
    
    public NorAlertDialog setOKBtnBg(int resourceId) {
        mOkBtn.setBackgroundResource(resourceId);
        return this;
    }
    
    public NorAlertDialog setOkBtnText(int resId) {
        mOkBtn.setText(resId);
        return this;
    }
    
    
    public NorAlertDialog setOkBtnText(CharSequence text) {
        mOkBtn.setText(text);
        return this;
    }
    
    public NorAlertDialog setOkBtnTextColor(int textColor) {
        mOkBtn.setTextColor(textColor);
        return this;
    }
    
    
    public NorAlertDialog setOkBtnTextSize(int textSize) {
        mOkBtn.setTextSize(textSize);
        return this;
    }
    
    public NorAlertDialog setOnClickListener(DialogInterface.OnClickListener listener) {
        this.mClickListener = listener;
        return this;
    }
    
    /**
     * true hides the cancel button and its vertical divider so the OK button stands alone; false
     * shows both again.
     */
    public NorAlertDialog setOnlyOkBtn(boolean ok) {
        if (ok) {
            mCancelBtn.setVisibility(View.GONE);
            mVDivider.setVisibility(View.GONE);
            mOkBtn.setBackgroundResource(R.drawable.bd_dialog_bottom_btn_bg_selector);
        } else {
            mCancelBtn.setVisibility(View.VISIBLE);
            mVDivider.setVisibility(View.VISIBLE);
            mOkBtn.setBackgroundResource(R.drawable.bd_dialog_bottom_btn_bg_selector);
        }
        return this;
    }
    
    public NorAlertDialog setTitle(int resId) {
        mTitleTv.setText(resId);
        mTitleTv.setVisibility(View.VISIBLE);
        return this;
    }
    
    
    public NorAlertDialog setTitle(CharSequence text) {
        mTitleTv.setText(text);
        mTitleTv.setVisibility(View.VISIBLE);
        return this;
    }
    
    public NorAlertDialog setTitleTextColor(int textColor) {
        mTitleTv.setTextColor(textColor);
        return this;
    }
    
    public NorAlertDialog setTitleTextSize(int textSize) {
        mTitleTv.setTextSize(textSize);
        return this;
    }
    
    public NorAlertDialog setTitleTvGravity(int gravity) {
        if (mTitleTv != null) {
            mTitleTv.setGravity(gravity);
        }
        return this;
    }
    
    /**
     * Showing a dialog whose activity is finishing can throw a window-token error, so in that case
     * the call is skipped without notice.
     */
    public void show() {
        if (mContext != null && !mContext.isFinishing()) {
            mDialog.show();
        }
    }
}
