/*
 * Common contract for these dialog wrappers, plus the click codes that listeners receive.
 */
package mt.util.widget.dialog;

import android.app.Dialog;

/**
 * Dialog接口
 *
 */
public interface ComDialogInterface {
    int OP_OK = 0;
    int OP_CANCEL = 1;

    void dismiss();

    Dialog getDialog();

    boolean isShowing();

    void show();
}
