package com.yy.permission.sdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Draws a switch made of a rounded rail and a shadowed knob. The knob's position follows coef,
 * from the rail's left end at 0 to its right end at 1. While checked and not pressed, a halo grows
 * from the center as coef rises. All sizes scale with the display density, and setCoef triggers
 * the redraws.
 */
public class ToggleView extends View {

    private Paint knobPaint = new Paint();
    private Paint trackPaint;
    private Paint glowPaint;
    private float coef;
    private float density;
    private boolean checked;
    private boolean pressed;
    private int glowColor;

    public ToggleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        knobPaint.setAntiAlias(true);
        knobPaint.setColor(0xFFB0B0B0);
        knobPaint.setShadowLayer(5, 3, 3, 0x80000000);
        // setShadowLayer on shapes needs software rendering on older platform versions, hence the
        // software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, knobPaint);

        trackPaint = new Paint();
        trackPaint.setColor(0xFF868686);

        glowPaint = new Paint();
        glowPaint.setColor(0x7787D065);
        glowColor = 0xFFB0B0B0;
        density = getResources().getDisplayMetrics().density;
    }

    public float getCoef() {
        return coef;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float width = getWidth();
        // Switches to the green colors; nothing in this method switches them back.
        if (checked) {
            trackPaint.setColor(0xFF5BA547);
            knobPaint.setColor(0xFF87D065);
        }
        // Handle size is 10 density-independent units.
        float handleWidth = 10 * density;
        float handleHeight = handleWidth;
        float handleRadius = handleWidth / 2.0f;
        float padding = (height - handleHeight) / 2;
        float railRadius = handleRadius;
        // Example at density 2 with width 100: handleWidth is 20 and left is 30, so the rail spans
        // 30 to 70 and the knob's x moves from 30 at coef 0 to 70 at coef 1.
        float left = (width - handleWidth * 2) / 2;
        canvas.drawCircle(left, height / 2.0f, railRadius, trackPaint);
        canvas.drawCircle(width - left, height / 2.0f, railRadius, trackPaint);
        canvas.drawRect(left, padding, width - left, height - padding, trackPaint);
        float x = left + coef * (width - left * 2);
        float y = height / 2.0f;
        // The knob's radius, handleWidth/1.2, is larger than the rail radius, so the knob
        // overhangs the rail.
        canvas.drawCircle(x, y, handleWidth / 1.2f, knobPaint);
        if (checked && !pressed) {
            // glow fades out as the knob moves
            int diffAlpha = Math.round((1f - coef) * (glowColor >>> 24));
            int diffColor = diffAlpha << 24 | (glowColor & 0x00FFFFFF);
            glowPaint.setColor(diffColor);
            canvas.drawCircle(width / 2f, y, coef * (handleWidth * 2), glowPaint);
        }
    }

    public void setCoef(float coef) {
        this.coef = coef;
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
