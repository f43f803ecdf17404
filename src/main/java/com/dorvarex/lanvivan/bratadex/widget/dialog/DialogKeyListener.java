/*
 * Callback for key events on a dialog; LoadingDialog returns its result to report whether the key
 * was handled.
 */
package com.dorvarex.lanvivan.bratadex.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * <p> 弹窗按键监听</p>
 *
 */
public interface DialogKeyListener {
    boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event);
}
