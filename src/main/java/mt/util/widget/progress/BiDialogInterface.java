/*
 * A minimal contract for showing, hiding and querying a wrapped Android Dialog.
 */
package mt.util.widget.progress;

import android.app.Dialog;

/**
 * 封装库中统一方法
 */
public interface BiDialogInterface {
    void dismiss();

    Dialog getDialog();

    boolean isShowing();

    void show();
}
