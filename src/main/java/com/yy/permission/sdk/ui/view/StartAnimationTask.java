/*
 * Starts the logo animator and the wave animation together when posted.
 */
package com.yy.permission.sdk.ui.view;

import android.animation.ValueAnimator;

class StartAnimationTask implements Runnable {
    PortalAnimationLayout layout;
    ValueAnimator animator;

    @Override
    public void run() {
        animator.start();
        layout.waveView.start();
    }
}
