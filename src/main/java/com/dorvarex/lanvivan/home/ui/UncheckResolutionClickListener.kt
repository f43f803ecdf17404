/*
 * Click handler that unchecks the item at index in the shared list, refreshes its row in the
 * fragment's list adapter, and closes the dialog.
 */
package com.dorvarex.lanvivan.home.ui

import android.app.AlertDialog
import android.view.View
import com.dorvarex.lanvivan.home.repo.bean.GameAssistBean

class UncheckResolutionClickListener constructor(
    private val dialog: AlertDialog,
    private val fragment: GameAssistFragment,
    private val list: List<GameAssistBean>,
    private val index: Int,
    bean: GameAssistBean,
    flag: Boolean,
    flag2: Boolean
) : View.OnClickListener {

    override fun onClick(view: View?) {
        this.list[this.index].isChecked = false
        // Only this one row is redrawn, after isChecked is set, so the checkbox shows the cleared
        // state.
        GameAssistFragment.getListAdapter(this.fragment).notifyItemChanged(this.index)
        this.dialog.dismiss()
    }
}
