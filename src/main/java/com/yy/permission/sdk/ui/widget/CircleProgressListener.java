/*
 * Stores the animator's interpolated fraction in the circle's progress, which onDraw scales by the
 * path length and 360 degrees.
 */
package com.yy.permission.sdk.ui.widget;

import android.animation.ValueAnimator;

import androidx.core.view.ViewCompat;

class CircleProgressListener implements ValueAnimator.AnimatorUpdateListener {
    CircleView circle;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        circle.progress = animation.getAnimatedFraction();
        ViewCompat.postInvalidateOnAnimation(circle);
    }
}
