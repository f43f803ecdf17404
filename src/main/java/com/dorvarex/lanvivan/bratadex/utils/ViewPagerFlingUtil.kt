/*
 * Lowers the thresholds a ViewPager uses to treat a drag as a fling by writing two of its declared
 * fields through reflection, with dp values scaled by screen density.
 */
package com.dorvarex.lanvivan.bratadex.utils

import android.content.Context
import android.util.DisplayMetrics

import androidx.viewpager.widget.ViewPager

import kotlin.jvm.Throws

object ViewPagerFlingUtil {
    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    fun applyFlingTuning(context: Context, vp: ViewPager) {
        val metrics: DisplayMetrics = context.resources.displayMetrics
        val density = metrics.density

        // Throws NoSuchFieldException when ViewPager declares no field named "mMinimumVelocity" or "mFlingDistance".
        val velocityField = ViewPager::class.java.getDeclaredField("mMinimumVelocity")
        // Without this, set would fail with IllegalAccessException if the field is not public.
        velocityField.isAccessible = true
        // With density 2.0 this stores 80 px.
        velocityField.set(vp, (40 * density).toInt())    // minimum fling velocity
        val distanceField = ViewPager::class.java.getDeclaredField("mFlingDistance")
        distanceField.isAccessible = true
        // With density 2.0 this stores 20 px.
        distanceField.set(vp, (10 * density).toInt())    // minimum fling distance
    }
}
