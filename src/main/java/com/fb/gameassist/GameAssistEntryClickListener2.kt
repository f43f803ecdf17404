package com.fb.gameassist

import android.view.View
import androidx.appcompat.app.AlertDialog

class GameAssistEntryClickListener2 : View.OnClickListener {
    lateinit var dialog: AlertDialog
    var callback: (() -> Unit)? = null
    /**
     * Assign dialog before the first click. It is dismissed before the callback runs.
     */
    override fun onClick(v: View?) {
        dialog.dismiss()
        callback?.invoke()
    }
}
