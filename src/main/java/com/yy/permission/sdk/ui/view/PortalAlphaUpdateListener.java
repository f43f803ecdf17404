/*
 * Drives the logo's fade-in by mapping the animated float to alpha and vertical offset.
 */
package com.yy.permission.sdk.ui.view;

import android.animation.ValueAnimator;

class PortalAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    PortalAnimationLayout layout;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float val = (Float) animation.getAnimatedValue();
        layout.logoView.setAlpha(val);

        // At val 0 the logo sits logoOffset below its place; at val 1 it reaches its resting
        // position.
        layout.logoView.setTranslationY(layout.logoOffset * (1 - val));
    }
}
