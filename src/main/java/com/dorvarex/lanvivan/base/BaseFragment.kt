/*
 * Base fragment that collects Rx subscriptions and disposes them in onDestroy, caches view lookups
 * until its view is destroyed, and answers back presses by offering them to child fragments first
 * or else removing itself. The disposable container and the view cache are both created on first
 * use, so a subclass that never subscribes or looks up views allocates neither.
 */
package com.dorvarex.lanvivan.base

import androidx.fragment.app.Fragment
import android.view.View
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.bratadex.ui.BackPressedHandler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseFragment : Fragment(), BackPressedHandler {
    private var disposables: CompositeDisposable? = null
    private var viewCache: HashMap<Int, View>? = null

    /**
     * 释放Disposable
     */
    private fun disposeAll() {
        disposables?.dispose()
    }

    /**
     * The container is created on the first call and then reused for every later subscription
     * until onDestroy disposes them all together.
     */
    open fun addDisposable(disposable: Disposable) {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables?.add(disposable)
    }

    protected fun hideSystemUi() {
        activity?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    /**
     * True only while a host activity exists, is not destroyed, and this fragment is added and not
     * detached; with no activity attached it returns false.
     */
    fun isActive(): Boolean {
        activity?.apply {
            return if (isDestroyed.not()){
                isAdded && !isDetached
            }else{
                false
            }
        }
        return false
    }

    /** The form the home screens call [isActive] by. */
    fun isAlive(): Boolean = isActive()

    override fun onDestroy() {
        disposeAll()
        super.onDestroy()
    }


    /**
     * 关闭当前页面dialog
     */
    open fun popFragment() {
        val exitAnimation = getExitAnimation()
        fragmentManager?.beginTransaction()?.setCustomAnimations(0, exitAnimation)
            ?.remove(this)?.commitNowAllowingStateLoss()
    }

    /**
     * 系统按钮返回键
     * 返回true表示消费，不继续传递
     */
    override fun onBackPressed(): Boolean {
        // With no child fragments, the press is consumed by removing this fragment.
        if (childFragmentManager.fragments.size == 0) {
            popFragment()
            return true
        }
        // A child handler that consumes the press stops it here; otherwise the child back stack is
        // popped only when it holds two or more entries, and false is still returned so the caller
        // keeps handling the press.
        return if (childFragmentManager.fragments.any { it is BackPressedHandler && it.onBackPressed() }) {
            true
        } else {
            if (childFragmentManager.backStackEntryCount > 1) {
                childFragmentManager.popBackStack()
            }
            false
        }
    }

    private fun getExitAnimation(): Int {
        return  R.anim.back_exit
    }

    /**
     * 查找控件
     * @param id 控件Id
     */
    open fun findViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A failed lookup stores null, and a null entry is searched again on the next call, so
        // only views that were found act as cache hits.
        var view: View? = viewCache!![id]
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
        // The cache is emptied after teardown so lookups after a view is recreated search the new
        // view, not the old one.
        super.onDestroyView()
        clearViewCache()
    }
}
