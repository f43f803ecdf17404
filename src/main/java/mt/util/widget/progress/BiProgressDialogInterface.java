/*
 * Adds progress, a message and a cancel listener; the setters return the dialog so calls can be
 * chained.
 */
package mt.util.widget.progress;

import android.view.View;

/**
 * 封装库中的接口
 */
public interface BiProgressDialogInterface extends BiDialogInterface {

    BiProgressDialogInterface setMessage(int messageId);

    BiProgressDialogInterface setMessage(CharSequence message);

    BiProgressDialogInterface setOnCancelClickListener(View.OnClickListener listener);

    void setProgress(int progress);
}
