package com.fb.gameassist.widget

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

/**
 * A view shown in its own overlay window. Subclasses build their content in [onCreateView]; it is
 * created on the first [show] and added to the window manager until [dismiss].
 */
abstract class BaseFloatingView(context: Context) : FrameLayout(context) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var contentCreated = false
    var isShowing = false
        private set

    /** When true, the user can drag the window. */
    open var movable = true

    protected val windowParams = WindowManager.LayoutParams().apply {
        type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else
            @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        format = PixelFormat.TRANSLUCENT
        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        gravity = Gravity.START or Gravity.TOP
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
    }

    abstract fun onCreateView(layoutInflater: LayoutInflater): View?

    fun setViewPosition(x: Int, y: Int) {
        windowParams.x = x
        windowParams.y = y
        updateWindow()
    }

    fun setViewPosition(x: Int, y: Int, width: Int, height: Int) {
        windowParams.width = width
        windowParams.height = height
        setViewPosition(x, y)
    }

    fun setFloatingViewTouchable(touchable: Boolean) {
        windowParams.flags = if (touchable)
            windowParams.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE.inv()
        else
            windowParams.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        updateWindow()
    }

    open fun show() {
        if (!contentCreated) {
            contentCreated = true
            onCreateView(LayoutInflater.from(context))?.let { addView(it) }
        }
        if (!isShowing) {
            windowManager.addView(this, windowParams)
            isShowing = true
        }
    }

    open fun dismiss() {
        if (isShowing) {
            windowManager.removeView(this)
            isShowing = false
        }
    }

    private fun updateWindow() {
        if (isShowing) windowManager.updateViewLayout(this, windowParams)
    }

    private var downRawX = 0f
    private var downRawY = 0f
    private var downX = 0
    private var downY = 0

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!movable) return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX; downRawY = event.rawY
                downX = windowParams.x; downY = windowParams.y
            }
            MotionEvent.ACTION_MOVE -> setViewPosition(
                downX + (event.rawX - downRawX).toInt(), downY + (event.rawY - downRawY).toInt()
            )
        }
        return true
    }
}
