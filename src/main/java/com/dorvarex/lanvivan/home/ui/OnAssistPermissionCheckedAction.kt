/*
 * Action that, when invoked, asks ActionDispatcher for PERMISSION_FLOAT under the bean's id. It
 * hands itself to a PermissionResultCallback to receive the answer, and gives the request's return
 * value to GameAssistFragment.setLifeCycle.
 */
package com.dorvarex.lanvivan.home.ui

import lib.mobile.permission.core.dispatch.ActionDispatcher
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import com.dorvarex.lanvivan.home.repo.bean.GameAssistBean

class OnAssistPermissionCheckedAction(
    val fragment: GameAssistFragment,
    val data: GameAssistBean,
    val datas: MutableList<GameAssistBean>,
    val index: Int
) : Function0<Unit> {

    /**
     * PermissionResultCallback reads fragment, data, datas and index from this object, so those
     * properties are public.
     */
    override fun invoke() {
        GameAssistFragment.setLifeCycle(
            fragment,
            ActionDispatcher.getInstance(BasicConfig.getInstance().getAppContext()).requestPermission(
                GameAssistFragment.PERMISSION_FLOAT,
                this.data.getId(),
                PermissionResultCallback(this)
            )
        )
    }
}
