/*
 * Draws two white ripples that expand from the center and fade in, then out. start builds two
 * 1.5-second decelerating animators, 400 ms apart, that write into progresses. onDraw reads those
 * values and keeps posting invalidates while running is true. The set's listener switches to a
 * hardware layer for the run and restores the earlier layer type on cancel or end. Detaching from
 * the window cancels the run.
 */
package com.yy.permission.sdk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.permission.DisplayUtil;

public class WaveView extends View {

    /**
     * Radius a ripple reaches at progress 1; maxAlpha is the peak opacity, which would be reached
     * at progress 0.5.
     */
    private int maxRadius = DisplayUtil.dpToPx(130);
    private int maxAlpha = 145;
    private Paint wavePaint = new Paint();
    private ValueAnimator[] animators;
    private float[] progresses;
    private boolean running;
    private AnimatorSet animatorSet;

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wavePaint.setAntiAlias(true);
        wavePaint.setColor(0xFFFFFFFF);
        animators = new ValueAnimator[2];
        // Starts at zero, so before start each ripple is a zero-radius circle.
        progresses = new float[animators.length];
    }

    private ValueAnimator createAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1f);
        animator.setDuration(1500);
        // 20 repeats means 21 cycles, about 31.5 seconds per animator plus its delay.
        animator.setRepeatCount(20);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new DecelerateInterpolator(1.5f));
        return animator;
    }

    public void start() {
        setVisibility(VISIBLE);
        if (animatorSet != null) {
            // Cancelling the old set lets its own listener reset running and restore the layer
            // type before a new run begins.
            animatorSet.cancel();
        }
        animators = new ValueAnimator[2];
        progresses = new float[animators.length];
        for (int i = 0; i < animators.length; i++) {
            ValueAnimator animator = createAnimator();
            // The second ripple starts 400 ms after the first.
            animator.setStartDelay(i * 400);
            final int index = i;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progresses[index] = (float) animation.getAnimatedValue();
                }
            });
            animators[i] = animator;
        }

        AnimatorSet set = new AnimatorSet();
        animatorSet = set;
        set.playTogether(animators);
        set.addListener(new AnimatorListenerAdapter() {

            // The layer type in use when the run starts, restored on cancel or end.
            private int layerType;

            @Override
            public void onAnimationStart(Animator animation) {
                running = true;
                layerType = getLayerType();
                setLayerType(LAYER_TYPE_HARDWARE, null);
                // Starts the redraw loop that onDraw keeps going while running is true.
                postInvalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                running = false;
                setLayerType(layerType, null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                running = false;
                setLayerType(layerType, null);
            }
        });
        set.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        for (float progress : progresses) {
            // Opacity rises to half of maxAlpha, 72, at progress 0.5 and is 0 at progress 0 and 1;
            // the radius grows linearly with progress.
            wavePaint.setAlpha((int) (maxAlpha * Math.min(progress, 1 - progress)));
            canvas.drawCircle(centerX, centerY, maxRadius * progress, wavePaint);
        }

        // The update listeners only store progress, so this self-posted invalidate is what keeps
        // the ripples moving.
        if (running) {
            postInvalidate();
        }
    }
}
