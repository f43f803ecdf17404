/*
 * Copies the animator's current value into the circle's alpha and asks for a redraw on the next
 * animation frame.
 */
package com.yy.permission.sdk.ui.widget;

import android.animation.ValueAnimator;

import androidx.core.view.ViewCompat;

class CircleAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    CircleView circle;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float animator; drawDot later truncates this value to an int paint
        // alpha.
        circle.alpha = (float) animation.getAnimatedValue();
        ViewCompat.postInvalidateOnAnimation(circle);
    }
}
