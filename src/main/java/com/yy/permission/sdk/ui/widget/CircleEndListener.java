/*
 * When the intro animation ends, makes the circle fully opaque, sets animationDone so onDraw
 * starts stroking the arc, and asks for a redraw.
 */
package com.yy.permission.sdk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.core.view.ViewCompat;

class CircleEndListener extends AnimatorListenerAdapter {
    CircleView circle;

    @Override
    public void onAnimationEnd(Animator animation) {
        circle.alpha = 255;
        circle.animationDone = true;
        ViewCompat.postInvalidateOnAnimation(circle);
    }
}
