/*
 * ImageView that shows its logoImage drawable and draws extra bitmaps over it that slide into
 * place and fade in as fraction goes from 0 to 1. When dualLogo is false, the single logo bitmap
 * is drawn; when it is true, the left and right bitmaps are drawn instead. LogoFractionListener
 * sets fraction and triggers the redraws.
 */
package com.yy.permission.sdk.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.module.common.app.R;

public class LogoView extends ImageView {

    private Bitmap logoBitmap;
    private Bitmap leftBitmap;
    private Bitmap rightBitmap;
    private boolean dualLogo;
    float fraction = 0;
    boolean showing = true;

    private RectF clipRect = new RectF();
    private Paint paint = new Paint(Paint.DITHER_FLAG);
    private Matrix logoMatrix = new Matrix();
    private Matrix leftMatrix = new Matrix();
    private Matrix rightMatrix = new Matrix();

    public LogoView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_INSIDE);
        setImageResource(R.drawable.logoImage);
        loadBitmaps();
    }

    private void loadBitmaps() {
        try {
            // Throws ClassCastException if the drawable is not a BitmapDrawable, which sends
            // control to the fallback below.
            BitmapDrawable logoDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.logo);
            if (logoDrawable != null) logoBitmap = logoDrawable.getBitmap();
            leftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.left);
            rightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.right);
        } catch (Exception e) {
            // The fallback decodes all three resources directly, so the single logo is still
            // loaded after a failed cast.
            logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
            leftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.left);
            rightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.right);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without these bitmaps only the ImageView's own drawable is drawn.
        if (leftBitmap == null || leftBitmap.isRecycled()) return;
        if (logoBitmap == null || logoBitmap.isRecycled()) return;
        int height = getHeight();
        int width = getWidth();

        // The single logo and the left piece are centered vertically; the right piece rests at one
        // seventh of the spare height instead.
        int offset = (height - logoBitmap.getHeight()) / 2;
        int leftOffset = (height - leftBitmap.getHeight()) / 2;
        int rightOffset = (height - rightBitmap.getHeight()) / 7;

        // Example with height 200 and a 100 px logo: offset is 50, so top1 is -50 at fraction 0
        // and 50 at fraction 1. The logo drops in from above, the left piece rises from below, and
        // the right piece drops by height/7.
        int top1 = (int) (offset - height / 2 * (1 - fraction));
        int top2 = (int) (leftOffset + height / 2 * (1 - fraction));
        int top3 = (int) (rightOffset - height / 7 * (1 - fraction));

        // Opacity rises linearly from 0 to 255 with fraction.
        paint.setAlpha((int) (fraction * 255));
        clipRect.set(0, 0, width, height);
        // Clips to the view so bitmaps at their off-center start positions are not drawn outside
        // it.
        canvas.clipRect(clipRect);
        if (dualLogo) {
            leftMatrix.setTranslate((width - leftBitmap.getWidth()) / 2, top2);
            canvas.drawBitmap(leftBitmap, leftMatrix, paint);
            // The right piece is centered horizontally, then shifted right by a quarter of the
            // width.
            rightMatrix.setTranslate((width - rightBitmap.getWidth()) / 2 + width / 4, top3);
            canvas.drawBitmap(rightBitmap, rightMatrix, paint);
        } else {
            logoMatrix.setTranslate((width - logoBitmap.getWidth()) / 2, top1);
            canvas.drawBitmap(logoBitmap, logoMatrix, paint);
        }
    }
}
