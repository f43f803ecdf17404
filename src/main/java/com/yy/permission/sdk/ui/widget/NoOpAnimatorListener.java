/*
 * Animator listener whose end callback does nothing; the other callbacks keep
 * AnimatorListenerAdapter's empty defaults.
 */
package com.yy.permission.sdk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class NoOpAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
