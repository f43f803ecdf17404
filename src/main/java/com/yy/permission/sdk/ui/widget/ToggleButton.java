/*
 * Draws a switch: a pill-shaped track and a circular thumb that slides from left to right as
 * fraction goes from 0 to 1. Track, thumb and ring colors blend between the two entries of each
 * palette through ArgbEvaluator. onSizeChanged derives the thumb radius and travel distance from
 * the view size, and setFraction turns a fraction into an offset using the travel known at that
 * moment. reset returns to the off state.
 */
package com.yy.permission.sdk.ui.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

public class ToggleButton extends View {
    private float height;
    private float width;
    private float fraction;
    private float radius;
    private float circleOffset;
    private float travel;
    /**
     * Index 0 is the off color and index 1 the on color; the arrays passed to the setters need at
     * least two entries.
     */
    private int[] ovalColors = new int[] {0xFF999999, 0xFF9AE5C7};
    private int[] circleColors = new int[] {0xFFFFFFFF, 0xFF00B973};
    private int[] ringColors = new int[] {0xFFD8D8D8, 0xFF00B973};
    /**
     * The track's height as a share of the view's height.
     */
    private float radiusRatio = 0.75f;

    private RectF rect;
    private Paint circlePaint = new Paint();
    private Paint ovalPaint;
    private Paint ringPaint;
    private ArgbEvaluator evaluator;

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setColor(circleColors[0]);
        circlePaint.setAntiAlias(true);
        ovalPaint = new Paint();
        ovalPaint.setColor(ovalColors[0]);
        ovalPaint.setAntiAlias(true);
        rect = new RectF();

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(1);
        ringPaint.setColor(ringColors[0]);

        evaluator = new ArgbEvaluator();
    }

    public void reset() {
        fraction = 0;
        circleOffset = 0;
        circlePaint.setColor(circleColors[0]);
        ovalPaint.setColor(ovalColors[0]);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // evaluate returns a boxed Integer, so the cast is needed before setColor.
        ovalPaint.setColor((Integer) evaluator.evaluate(fraction, ovalColors[0], ovalColors[1]));
        // Example with height 40: padding is 5 and d is 30, so the track runs from y=5 to y=35
        // with a 30 px half-disc at each end.
        float padding = (1f - radiusRatio) * height / 2f;
        float d = height * radiusRatio;
        rect.top = 0 + padding;
        rect.bottom = height - padding;
        rect.left = 0;
        rect.right = d;
        canvas.drawArc(rect, 90, 180, true, ovalPaint);
        rect.top = 0 + padding;
        rect.bottom = height - padding;
        rect.left = width - d - 1;
        rect.right = width;
        canvas.drawArc(rect, -90, 180, true, ovalPaint);
        rect.top = 0 + padding;
        rect.bottom = height - padding;
        // The middle rectangle spans from one cap center to the other, overlapping each half-disc
        // by half a pixel.
        rect.left = (d - 1) / 2f;
        rect.right = width - (d + 1) / 2f;
        canvas.drawRect(rect, ovalPaint);

        circlePaint.setColor((Integer) evaluator.evaluate(fraction, circleColors[0], circleColors[1]));
        // The thumb fills the full height, with its center at y = radius.
        canvas.drawCircle(circleOffset + radius, radius, radius, circlePaint);
        ringPaint.setColor((Integer) evaluator.evaluate(fraction, ringColors[0], ringColors[1]));
        canvas.drawCircle(circleOffset + radius, radius, radius, ringPaint);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        radius = (float) h / 2f;
        width = w;
        height = h;
        // The thumb's diameter is h, so travel w-h moves its right edge to w at fraction 1; for
        // example, 80 by 40 gives a travel of 40.
        travel = w - h;
    }

    public void setCirclePaint(int[] circlePaint) {
        // Takes effect on the next redraw.
        this.circleColors = circlePaint;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
        // Uses the current travel, so a call made before onSizeChanged gets an offset of 0 and
        // keeps the thumb on the left until called again.
        this.circleOffset = travel * fraction;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setOvalColors(int[] ovalColors) {
        this.ovalColors = ovalColors;
    }
}
