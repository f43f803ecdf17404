/*
 * Click handler for the resolution confirmation dialog: it turns off the setting that shows this
 * confirmation, closes the dialog, then resumes the same onFloatPermissionChecked step with the
 * stored bean, list, index and flags.
 */
package com.dorvarex.lanvivan.home.ui

import android.app.AlertDialog
import android.view.View
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import com.dorvarex.lanvivan.config.GraphicsConfigStore
import com.dorvarex.lanvivan.home.repo.bean.GameAssistBean

class ConfirmResolutionClickListener constructor(
    private val dialog: AlertDialog,
    private val fragment: GameAssistFragment,
    private val list: List<GameAssistBean>,
    private val index: Int,
    private val bean: GameAssistBean,
    private val flag: Boolean,
    private val flag2: Boolean
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Saves the show flag as false through the application context rather than the fragment,
        // before the dialog is dismissed and the flow continues.
        GraphicsConfigStore.Companion.setShowResolutionConfirm(BasicConfig.getInstance().getAppContext(), false)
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
