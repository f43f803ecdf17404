/*
 * Close action that, only while the PermissionSuccessFragment's ui() check holds, hides the
 * GameAssistFragment's mask layer and then runs onClose; otherwise it does nothing.
 */
package com.dorvarex.lanvivan.home.ui

class PermissionSuccessCloseAction constructor(
    private val permissionSuccessFragment: PermissionSuccessFragment,
    private val fragment: GameAssistFragment,
    val onClose: Function0<Unit>
) : Function0<Unit> {

    override fun invoke() {
        if (this.permissionSuccessFragment.ui()) {
            GameAssistFragment.hideMaskLayer(this.fragment)
            onClose.invoke()
        }
    }
}
