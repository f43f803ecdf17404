package com.dorvarex.lanvivan.feedback.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Root of the feedback page: after each layout pass it measures how much of the window the soft
 * keyboard covers (the window's height less its visible part) and tells the listener when that
 * height changes (0 when the keyboard is closed).
 */
class SoftInputListenerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var listener: ((Int) -> Unit)? = null
    private var lastHeight = 0
    private val visible = Rect()

    fun setOnSoftInputChangedListener(listener: (absoluteSoftInputHeight: Int) -> Unit) {
        this.listener = listener
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        getWindowVisibleDisplayFrame(visible)
        val height = maxOf(0, rootView.height - visible.bottom)
        if (height != lastHeight) {
            lastHeight = height
            listener?.invoke(height)
        }
    }
}
