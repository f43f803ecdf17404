package com.dorvarex.lanvivan.common.anim.helper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

/** Callbacks of a float animator from 0 to 1; all optional. */
interface AnimationUpdateListener {
    fun onAnimationUpdate(animation: ValueAnimator) {}
    fun onAnimationStart(animation: ValueAnimator) {}
    fun onAnimationEnd(animation: ValueAnimator) {}
}

object AnimatorUtils {
    /** Starts a 0..1 float animator after [delay] ms that lasts [duration] ms. */
    @JvmStatic
    fun createAnimator(delay: Long, duration: Int, listener: AnimationUpdateListener): ValueAnimator {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.startDelay = delay
        animator.duration = duration.toLong()
        animator.addUpdateListener { listener.onAnimationUpdate(it) }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) = listener.onAnimationStart(animator)
            override fun onAnimationEnd(animation: Animator) = listener.onAnimationEnd(animator)
        })
        animator.start()
        return animator
    }

    @JvmStatic
    fun cancel(animator: ValueAnimator?) {
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()
    }
}
