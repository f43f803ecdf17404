/*
 * Wraps Glide so callers can load a possibly null URL into an ImageView with a placeholder
 * resource.
 */
package com.dorvarex.lanvivan.utils

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.dorvarex.lanvivan.R
import com.bumptech.glide.Glide

/**
 * The placeholder defaults to a color resource and is shown while the load runs.
 */
fun loadImage(context: Context, url: String?, target: ImageView, @DrawableRes placeholder: Int = R.color.game_default_color) {
    Glide.with(context).load(url).placeholder(placeholder).into(target)
}
