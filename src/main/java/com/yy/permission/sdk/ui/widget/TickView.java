/*
 * Draws a grey rounded-square border with a blue check mark inside it. The value passed to
 * setAlpha is stored and applied only to the check's color, so the border stays fully opaque. The
 * check is transparent until setAlpha gives the field a nonzero value.
 */
package com.yy.permission.sdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import app.permission.DisplayUtil;

public class TickView extends View {

    private RectF rect;
    private float cornerRx;
    private float cornerRy;
    private float borderWidth;
    private float tickStrokeWidth;
    private float tickInset;
    private int tickColor;

    private Paint paint;
    private Path path;
    private float alpha;

    public TickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        rect = new RectF();
        path = new Path();
        cornerRx = DisplayUtil.dpToPx(5);
        cornerRy = DisplayUtil.dpToPx(5);
        borderWidth = DisplayUtil.dpToPx(1);
        tickStrokeWidth = DisplayUtil.dpToPx(2.5f);
        tickInset = DisplayUtil.dpToPx(4.5f);
        tickColor = 0xFF3488EB;
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Rounds the corners where the check's segments meet.
        paint.setPathEffect(new CornerPathEffect(DisplayUtil.dpToPx(1)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();

        // Restored on every frame, because the check color set below changes the paint's alpha.
        paint.setAlpha(0xFF);
        paint.setColor(0xFF888888);
        paint.setStrokeWidth(borderWidth);
        // Insets the rectangle by the border width so the stroke is not cut off at the view edges.
        rect.set(0 + borderWidth,
                0 + borderWidth,
                width - borderWidth,
                height - borderWidth);
        canvas.drawRoundRect(rect, cornerRx, cornerRy, paint);

        // scale the tick color's alpha by the current alpha value
        int diffAlpha = Math.round(alpha * (tickColor >>> 24));
        int diffColor = diffAlpha << 24 | (tickColor & 0x00FFFFFF);
        paint.setColor(diffColor);
        paint.setStrokeWidth(tickStrokeWidth);
        // Example with height 40 and tickInset 10: the check runs from (10,20) down to (20,30),
        // then up to (width-10,10).
        path.moveTo(tickInset, height >> 1);
        path.lineTo(tickInset + (height >> 2), (height >> 2) + (height >> 1));
        path.lineTo(width - tickInset, height >> 2);
        canvas.drawPath(path, paint);
        // Clears the path so the next frame does not add to this one.
        path.reset();
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
