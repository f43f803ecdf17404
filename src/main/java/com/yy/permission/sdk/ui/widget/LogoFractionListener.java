/*
 * Copies the animator's fraction into the logo, which drives the slide and fade, then calls
 * postInvalidate, which is allowed off the UI thread.
 */
package com.yy.permission.sdk.ui.widget;

import android.animation.ValueAnimator;

class LogoFractionListener implements ValueAnimator.AnimatorUpdateListener {
    LogoView logo;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        logo.fraction = animation.getAnimatedFraction();
        logo.postInvalidate();
    }
}
