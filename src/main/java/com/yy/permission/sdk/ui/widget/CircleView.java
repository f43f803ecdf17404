/*
 * Draws a white circular arc that grows with progress, with a glowing dot that rides the end of
 * the arc. The geometry is computed on the first draw. alpha, progress and animationDone are
 * package fields written by CircleAlphaListener, CircleProgressListener and CircleEndListener.
 * Until animationDone is set, only the dot at the arc's start is drawn. After that, onDraw moves
 * the dot to progress along the circle and strokes the arc up to it.
 */
package com.yy.permission.sdk.ui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.permission.DisplayUtil;

public class CircleView extends View {

    private RectF bounds;
    private Paint fillPaint;
    private float pathLength;
    private float dotRadius;
    private float glowWidth;
    private float[] position = new float[2];
    private Paint strokePaint;
    float alpha;
    private float radius;
    float progress;
    private Path path;
    private PathMeasure pathMeasure;
    boolean animationDone;

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void drawDot(Canvas canvas) {
        // alpha is kept as a float in the range 0 to 255 and truncated here.
        fillPaint.setAlpha((int) alpha);
        // Clears the halo gradient left from the previous frame, so the solid dot uses the plain
        // white color.
        fillPaint.setShader(null);
        canvas.drawCircle(position[0], position[1], dotRadius, fillPaint);

        // The halo fades from opaque white at the center to transparent at dotRadius plus
        // glowWidth; the paint's alpha still scales it.
        RadialGradient gradient = new RadialGradient(position[0], position[1], dotRadius + glowWidth,
                0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
        fillPaint.setShader(gradient);
        canvas.drawCircle(position[0], position[1], dotRadius + glowWidth, fillPaint);
    }

    public Animator getRotationAnimator() {
        // 36000 degrees is 100 turns over 150 seconds, one turn every 1.5 seconds at constant
        // speed; the start angle is read when the animator is built.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ROTATION,
                getRotation(), getRotation() + 36000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setDuration(150 * 1000);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float strokeWidth = DisplayUtil.dpToPx(2);
        dotRadius = DisplayUtil.dpToPx(4);
        glowWidth = DisplayUtil.dpToPx(1);

        bounds = new RectF();
        path = new Path();
        pathMeasure = new PathMeasure();
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(0xFFFFFFFF);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        fillPaint = new Paint(strokePaint);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(0);

        // Rotating by -90 degrees moves arc angle 0 from the right side to the top.
        setRotation(-90);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // radius also acts as the marker that setup has been done, so the geometry is computed
        // once and later size changes are not picked up.
        if (radius == 0) {
            float spacing = dotRadius + glowWidth;
            float hw = getWidth() / 2f;
            float hh = getHeight() / 2f;
            radius = Math.min(hw, hh) - dotRadius;
            // Insets by dot plus glow so the halo stays inside the view. For example, with a 100
            // px square view and a 10 px inset, the circle spans 10 to 90 and has a radius of 40,
            // a length of about 251.
            bounds.set(spacing, spacing, hw * 2 - spacing, hh * 2 - spacing);
            path.addArc(bounds, 0, 360);
            pathMeasure.setPath(path, true);
            pathLength = pathMeasure.getLength();
            // Places the dot at the arc's start, where it stays until animationDone is set.
            pathMeasure.getPosTan(0, position, null);
            // Resets the Path so the same object can hold the partial arc on each frame.
            path.reset();
        }
        if (animationDone) {
            // For example, progress 0.25 puts the dot a quarter of the way round and sweeps a 90
            // degree arc.
            pathMeasure.getPosTan(pathLength * progress, position, null);
            path.addArc(bounds, 0, 360 * progress);
            canvas.drawPath(path, strokePaint);
            path.reset();
        }
        drawDot(canvas);

    }
}
