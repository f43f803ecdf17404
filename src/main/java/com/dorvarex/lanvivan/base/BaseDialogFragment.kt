/*
 * Base dialog fragment that disposes its single held Rx Disposable in onDestroy, before the
 * framework's own destroy handling runs.
 */
package com.dorvarex.lanvivan.base

import androidx.fragment.app.DialogFragment
import io.reactivex.disposables.Disposable

open class BaseDialogFragment : DialogFragment() {

    private var disposable: Disposable? = null

    /**
     * 清理disposable
     */
    private fun clearDisposable() {
        disposable?.dispose()
    }

    override fun onDestroy() {
        clearDisposable()
        super.onDestroy()
    }
}
