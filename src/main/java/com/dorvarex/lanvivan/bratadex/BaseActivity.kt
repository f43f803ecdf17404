/*
 * Base activity that passes its context through LocaleUtil and makes the status bar transparent on
 * creation. It sends back presses to fragments that implement BackPressedHandler and collects Rx
 * subscriptions, which are disposed in onDestroy. Back handling checks top-level fragments from
 * the most recently added down, then falls back to the back stack or to finishing.
 */
package com.dorvarex.lanvivan.bratadex

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.dorvarex.lanvivan.bratadex.ui.BackPressedHandler
import com.dorvarex.lanvivan.bratadex.utils.LocaleUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseActivity : AppCompatActivity() {
    private var compositeDisposable: CompositeDisposable? = null
    private fun disposeCompositeDisposable() {
        compositeDisposable?.dispose()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleUtil.wrapContext(newBase))
    }

    override fun onBackPressed() {
        // With fragments [A, B] where only B is a handler and B has no children, cnt is 1 and the
        // loop finishes the activity at B without asking B.
        var cnt = supportFragmentManager.fragments.count { it is BackPressedHandler }
        for (i in supportFragmentManager.fragments.size downTo 1) {
            val fragment = supportFragmentManager.fragments[i - 1]
            if (fragment is BackPressedHandler && 1 == cnt) {
                // check if this fragment has child fragment(fragment in a fragment)
                if (fragment.childFragmentManager.fragments.size == 0) {
                    finish()
                    return
                }
            }
            // A handler that returns true has consumed the press; otherwise the loop moves on to
            // the next lower fragment.
            if (fragment is BackPressedHandler && fragment.onBackPressed()) {
                return
            }
        }
        // Popping needs more than one entry, so the last back stack entry is never popped and the
        // activity finishes instead.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        // Clears FLAG_FULLSCREEN so the status bar stays visible while content lays out under the
        // transparent bar.
        setFullScreenOrNot(false)
    }

    override fun onDestroy() {
        this.disposeCompositeDisposable()
        super.onDestroy()
    }

    open fun addDisposable(disposable: Disposable) {
        // The container is created on the first add. After onDestroy it is disposed, and RxJava
        // disposes anything added to it right away.
        if (this.compositeDisposable == null) {
            this.compositeDisposable = CompositeDisposable()
        }
        this.compositeDisposable?.add(disposable)
    }

    protected fun enableCutoutDisplay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            // Lets content extend into the cutout on the short screen edges; older versions are
            // left unchanged.
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
    }

    fun setFullscreenLayout() {
        val decorView = window.decorView
        val option =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE  //保持原有布局结构，防止状态栏获得焦点时重新布局
        // Replaces all visibility flags, so the light status bar flag set in onCreate is dropped.
        decorView.systemUiVisibility = option
    }

    fun setWhiteStatusBar() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The color only shows once translucent status is cleared and system bar backgrounds are
        // drawn, which is why the two flag calls come first.
        window.statusBarColor = Color.WHITE
    }

    //设置状态栏为透明,状态栏字体为黑色
    protected fun setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView
            decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    companion object
}
