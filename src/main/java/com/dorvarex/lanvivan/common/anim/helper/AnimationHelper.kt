package com.dorvarex.lanvivan.common.anim.helper

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation

/** Entry animation of a view: it fades and scales in over [duration] ms after [startOffset] ms. */
object AnimationHelper {
    @JvmStatic
    fun startAnimation(view: View, duration: Int, startOffset: Int, listener: Animation.AnimationListener) {
        val set = AnimationSet(true).apply {
            addAnimation(AlphaAnimation(0f, 1f))
            addAnimation(ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f))
            this.duration = duration.toLong()
            this.startOffset = startOffset.toLong()
            fillAfter = true
            setAnimationListener(listener)
        }
        view.startAnimation(set)
    }
}
