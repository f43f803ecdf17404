/*
 * Extension functions on Activity that change the window: one toggles the fullscreen window flag,
 * and the other makes the status bar transparent and picks its layout flags.
 */
package com.dorvarex.lanvivan.bratadex

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

fun Activity.setFullScreenOrNot(fullScreen: Boolean) {
    if (fullScreen) {
        val attributes = this.window.attributes
        // OR sets only the fullscreen bit, and writing the attributes back to the window applies
        // the change.
        attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        this.window.attributes = attributes
    } else {
        val attributes = this.window.attributes
        // ANDing with the inverted flag clears just that bit and keeps every other window flag.
        attributes.flags =
            attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
        this.window.attributes = attributes
    }
}

/**
 * 设置状态栏为透明颜色
 */
fun Activity.setTransparentStatus(open: Boolean = true) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        if (open) {
            val decorView = this.window.decorView
            // This assignment replaces all earlier visibility flags: content is drawn under the
            // bar, and the light flag asks for dark status bar icons.
            decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            this.window.statusBarColor = Color.TRANSPARENT
        } else {
            val decorView = window.decorView
            // Only the stable flag is kept, so content no longer extends under the bar and the
            // light icon flag is dropped.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        }
    }
}
