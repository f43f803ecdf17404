/*
 * Click handler that unchecks the item at index in the shared list, redraws that row through the
 * fragment's list adapter, and then dismisses the dialog.
 */
package com.dorvarex.lanvivan.home.ui

import android.app.AlertDialog
import android.view.View
import com.dorvarex.lanvivan.home.repo.bean.GameAssistBean

class UncheckItemClickListener constructor(
    private val dialog: AlertDialog,
    private val fragment: GameAssistFragment,
    private val list: List<GameAssistBean>,
    private val index: Int,
    bean: GameAssistBean,
    flag: Boolean,
    flag2: Boolean
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The index must be valid for list; otherwise get throws IndexOutOfBoundsException and the
        // dialog stays open.
        this.list[this.index].isChecked = false
        GameAssistFragment.getListAdapter(this.fragment).notifyItemChanged(this.index)
        this.dialog.dismiss()
    }
}
