/*
 * On the end of the show animation, fixes the logo fully opaque and visible, then signals
 * completion through the layout.
 */
package com.yy.permission.sdk.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PortalShowListener extends AnimatorListenerAdapter {
    PortalAnimationLayout layout;

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.logoView.setAlpha(1f);
        layout.logoView.setVisibility(View.VISIBLE);

        layout.notifyFinished();
    }
}
