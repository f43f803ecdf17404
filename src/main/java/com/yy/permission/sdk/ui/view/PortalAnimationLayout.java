/*
 * A relative layout that inflates the wave, circle and logo views and starts out hidden, with the
 * logo transparent and shifted down. The package-level animation helpers read its fields to drive
 * the entry effect. StartAnimationTask starts the animator and the wave, PortalAlphaUpdateListener
 * moves the logo, and PortalShowListener ends by calling notifyFinished. That call reports
 * completion to the listener at most once.
 */
package com.yy.permission.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import core.module.common.app.GuideConstants;
import app.permission.DisplayUtil;
import com.yy.permission.sdk.ui.widget.CircleView;
import com.yy.permission.sdk.ui.widget.LogoView;
import com.yy.permission.sdk.ui.widget.WaveView;

public class PortalAnimationLayout extends RelativeLayout {
    LogoView logoView;
    WaveView waveView;
    private Context context;
    private EndListener listener;
    private boolean endNotified;

    public interface EndListener {
        void onEnd();
    }

    public PortalAnimationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, 201 dp gives 301.5 + 0.5 = 302.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public PortalAnimationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // inflate views
        initViews();
    }

    /**
     * Field initializers run after super() and before the rest of the constructor body, so
     * initViews can already use this value.
     */
    int logoOffset = DisplayUtil.dpToPx(10);

    private void hideLayout() {
        this.setVisibility(View.INVISIBLE);
    }

    private void initViews() {
        RelativeLayout root = (RelativeLayout) inflate(context, GuideConstants.layout.portal_animation_layout, this);
        waveView = (WaveView) root.findViewById(GuideConstants.id.wave_view);
        CircleView innerCircle = (CircleView) root.findViewById(GuideConstants.id.circle_view);
        logoView = (LogoView) root.findViewById(GuideConstants.id.logo_view);

        LayoutParams logoLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        logoLP.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Leaves the logo at alpha 0 and lowered by logoOffset, the same state
        // PortalAlphaUpdateListener produces at value 0.
        hideLayout();
        logoView.setAlpha(0f);
        logoView.setTranslationY(logoOffset);
    }

    /**
     * The endNotified flag keeps repeated calls from reporting completion more than once.
     */
    public void notifyFinished() {
        if (endNotified) {
            return;
        }
        endNotified = true;
        if (listener != null) {
            listener.onEnd();
        }
    }

    /**
     * Fixed sizes converted from dp at call time, independent of the children's measured size.
     */
    public int getInnerHeight() {
        return dpToPx(getContext(), 201);
    }

    public int getInnerWidth() {
        return dpToPx(getContext(), 140);
    }

    /**
     * The logo's width and height stay 0 until it has been laid out.
     */
    public int getLogoHeight() {
        return logoView.getHeight();
    }

    public int getLogoWidth() {
        return logoView.getWidth();
    }

    /**
     * Each direct child must be a ViewGroup, or the cast throws ClassCastException.
     */
    public void setClip(boolean clip) {
        this.setClipChildren(clip);
        for (int i = 0; i < this.getChildCount(); i++) {
            ViewGroup child = ((ViewGroup) this.getChildAt(i));
            child.setClipChildren(clip);
        }
    }

    public void setOnInnerClickListener(View.OnClickListener listener) {
        logoView.setOnClickListener(listener);
    }
}
