/*
 * Click handler that closes a dialog and then runs an optional callback; of the fragment, kind,
 * list and index it receives, only list is kept, as a public property.
 */
package com.dorvarex.lanvivan.home.ui

import android.app.AlertDialog
import android.view.View

class DismissCallbackClickListener(
    private val dialog: AlertDialog,
    fragment: GameAssistFragment?,
    kind: Int,
    val list: List<*>?,
    index: Int,
    private val callback: Function0<Unit>?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        this.dialog.dismiss()
        // With a null callback, the click only dismisses the dialog.
        callback?.invoke()
    }
}
