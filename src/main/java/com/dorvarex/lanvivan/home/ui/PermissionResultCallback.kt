/*
 * Receives the float-permission result for the item held by an OnAssistPermissionCheckedAction.
 * While the fragment's ui() check holds, it sets the item's checked state from the result and
 * refreshes that row in the list adapter. It calls onPermissionSuccess only on success, then
 * reports the outcome with the bean's id.
 */
package com.dorvarex.lanvivan.home.ui

import lib.mobile.permission.core.dispatch.ActionDispatcher
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import com.dorvarex.lanvivan.placeholder.AssistReporter

class PermissionResultCallback(private val parent: OnAssistPermissionCheckedAction) :
    ActionDispatcher.ActionDispatcherCallback {

    override fun onResult(result: Int) {
        // If ui() is false, nothing changes and nothing is reported.
        if (parent.fragment.ui()) {
            // Only 1 counts as success; any other code, for example 0, unchecks the row instead.
            if (result == 1) {
                this.parent.datas[this.parent.index].isChecked = true
                GameAssistFragment.getListAdapter(this.parent.fragment)
                    .notifyItemChanged(this.parent.index)
                GameAssistFragment.onPermissionSuccess(
                    this.parent.fragment,
                    this.parent.data
                )
            } else {
                this.parent.datas[this.parent.index].isChecked = false
                GameAssistFragment.getListAdapter(this.parent.fragment)
                    .notifyItemChanged(this.parent.index)
            }
            // Reports 1 when PERMISSION_FLOAT is held, otherwise 2
            AssistReporter.instance.reportPermissionResult(
                2, if (ActionDispatcher.getInstance(
                        BasicConfig.getInstance().getAppContext()
                    ).isGranted(GameAssistFragment.PERMISSION_FLOAT)
                ) 1 else 2, this.parent.data.getId()
            )
        }
    }
}
