/*
 * Dialog base class that caches view lookups by id for the life of one view and clears that cache
 * in onDestroyView, so a recreated view is searched fresh; it also disposes its subscription
 * container in onDestroy.
 */
package com.dorvarex.lanvivan.bratadex

import androidx.fragment.app.DialogFragment
import android.view.View
import io.reactivex.disposables.CompositeDisposable

open class BaseDialogFragment : DialogFragment() {
    private var disposables: CompositeDisposable? = null
    private var viewCache: HashMap<Int, View>? = null

    /**
     * 释放Disposable
     */
    private fun disposeAll() {
        disposables?.dispose()
    }

    override fun onDestroy() {
        disposeAll()
        super.onDestroy()
    }


    /**
     * 查找控件
     * @param id 控件Id
     */
    open fun findViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        // Null results are not kept as hits; a call before the view exists or after onDestroyView
        // returns null.
        if (view == null) {
            val v = getView() ?: return null
            view = v.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * 释放资源
     */
    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
