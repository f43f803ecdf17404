/*
 * Click handler that clears the checked state of the item at index, redraws that row through the
 * fragment's list adapter, and then closes the dialog.
 */
package com.dorvarex.lanvivan.home.ui

import android.app.AlertDialog
import android.view.View
import com.dorvarex.lanvivan.home.repo.bean.GameAssistBean

class UncheckOtherItemClickListener constructor(
    private val dialog: AlertDialog,
    private val fragment: GameAssistFragment,
    kind: Int,
    private val list: List<GameAssistBean>,
    private val index: Int,
    val callback: Function0<Unit>?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The item object is changed in place, so the redraw triggered by notifyItemChanged shows
        // the new state.
        this.list[this.index].isChecked = false
        GameAssistFragment.getListAdapter(this.fragment).notifyItemChanged(this.index)
        this.dialog.dismiss()
    }
}
