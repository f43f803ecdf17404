/*
 * Click handler for a confirmation dialog: it closes the dialog, then passes the stored bean,
 * list, index and both flags to GameAssistFragment.onFloatPermissionChecked, so the item's
 * float-permission flow carries on.
 */
package com.dorvarex.lanvivan.home.ui

import android.app.AlertDialog
import android.view.View
import com.dorvarex.lanvivan.home.repo.bean.GameAssistBean

class ConfirmPermissionClickListener constructor(
    private val dialog: AlertDialog,
    private val fragment: GameAssistFragment,
    private val list: List<GameAssistBean>,
    private val index: Int,
    private val bean: GameAssistBean,
    private val flag: Boolean,
    private val flag2: Boolean
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The dialog is dismissed first, so it is gone before the next step runs.
        this.dialog.dismiss()
        GameAssistFragment.onFloatPermissionChecked(
            this.fragment,
            this.bean,
            this.list,
            this.index,
            this.flag,
            this.flag2
        )
    }
}
