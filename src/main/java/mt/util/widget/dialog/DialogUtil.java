/*
 * Static helpers that build, style and show confirmation dialogs for an activity.
 * showOkCancelDialog applies fixed styling and any non-empty texts to a ComAlertDialog, and the
 * SD-card helper reuses it. Both permission helpers pass the activity to
 * PermissionCheckUtil.startInstalledAppDetailsActivity only when the ok button is clicked.
 */
package mt.util.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import mt.util.PermissionCheckUtil;
import mt.util.R;

/**
 * Dialog辅助类
 */
public class DialogUtil {

    /**
     * Null or empty texts are skipped so the layout defaults stay in place. The dialog is returned
     * even when show() skipped it because the activity is finishing, so callers can check
     * isShowing().
     */
    public static ComDialogInterface showOkCancelDialog(Activity activity,
                                                        String title, String message, String okText, String cancelText,
                                                        DialogInterface.OnClickListener listener, boolean cancelable) {
        ComAlertDialog dialog = new ComAlertDialog(activity);
        dialog.setOnlyOkBtn(false);
        // The message and the ok button both use 15 sp text, with opaque ARGB colours (alpha FF).
        dialog.setMessageTextSize(15);
        dialog.setMessageTextColor(0xFF494949);
        dialog.setOkBtnTextSize(15);
        dialog.setOkBtnTextColor(0xFFFFAE2E);

        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        if (!TextUtils.isEmpty(okText)) {
            dialog.setOkBtnText(okText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            dialog.setCancelBtnText(cancelText);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnClickListener(listener);
        dialog.show();
        return dialog;
    }


    /**
     * 提醒到软件详情授权
     */
    public static void showPermission(final Activity activity, String msg){
        // Nothing is shown for a null activity or an empty message.
        if (TextUtils.isEmpty(msg) || activity == null) {
            return;
        }

        NorAlertDialog dialog = new NorAlertDialog(activity);

        dialog.setMessage(msg)
                .setOkBtnText(R.string.go_and_set)
                .setCancelBtnText(R.string.str_cancel);
        dialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog; only OP_OK leads to the app-details call.
                if (which == ComDialogInterface.OP_OK) {
                    PermissionCheckUtil.startInstalledAppDetailsActivity(activity);
                }
            }
        });
        dialog.show();
    }
    /**
     * 无法访问sd卡
     *@param act       上下文
     * */
    public static ComDialogInterface showSDCardPermissionDialog(final Activity act) {
        // Returns null instead of a dialog when no activity is given, so callers must null-check
        // the result.
        if (act != null) {
            return DialogUtil.showOkCancelDialog(act, null,
                    act.getString(R.string.can_not_access_to_sd_card_please_go_and_set),
                    act.getString(R.string.go_and_set),
                    act.getString(R.string.str_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                // As in showPermission, the cancel button only dismisses the
                                // dialog.
                                if (which == ComDialogInterface.OP_OK) {
                                    PermissionCheckUtil.startInstalledAppDetailsActivity(act);
                                }
                            }
                        }, true);
                }
            return null;
    }
}
