/*
 * Draws the image as a rounded rectangle filled by a BitmapShader, with an optional stroked border
 * on top. Each image setter turns the new drawable into a bitmap and calls setup. Setup rebuilds
 * the shader and paints, sizes the outer and inner rectangles from the view size and border width,
 * and fits the bitmap into the inner rectangle. onSizeChanged calls setup again because those
 * rectangles depend on the view size. The ready and pendingSetup flags hold back setup calls that
 * arrive while the superclass constructor runs, before this class's field initializers and
 * attribute reading are done.
 */
package com.dorvarex.lanvivan.bratadex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorvarex.lanvivan.bratadex.R;
import com.dorvarex.lanvivan.bratadex.utils.Logger;

public class RoundCornerImageView extends AppCompatImageView {

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private final RectF innerRect = new RectF();
    private final RectF outerRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private int bitmapHeight;
    private int bitmapWidth;
    private int borderColor = Color.BLACK;
    private int borderWidth = 0;
    private int cornerRadius = 4;
    private boolean pendingSetup;
    /**
     * False until the constructor has read its attributes. A setup call before then only sets
     * pendingSetup, and the constructor runs setup afterwards.
     */
    private boolean ready;
    private Bitmap sourceBitmap;
    private BitmapShader shader;
    private RectF viewRect = new RectF();


    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.ready = true;
        if (this.pendingSetup) {
            setup();
            this.pendingSetup = false;
        }
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView, defStyleAttr, 0);
        this.borderWidth = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_borderWidth, 0);
        // Defaults are in pixels: a 4 px corner radius and no border.
        this.cornerRadius = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_cornerRadius, 4);
        this.borderColor = typedArray.getColor(R.styleable.RoundCornerImageView_borderColor, Color.BLACK);
        typedArray.recycle();
        this.ready = true;
        if (this.pendingSetup) {
            setup();
            this.pendingSetup = false;
        }
    }


    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if ((drawable instanceof BitmapDrawable)) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = extractBitmap(drawable);
        if (bitmap != null) {
            return bitmap;
        }
        // For a TransitionDrawable, the bitmap of layer 1, the end image of the transition, is
        // used. An error such as a missing layer is logged, and rasterizing follows.
        if ((drawable instanceof TransitionDrawable)) {
            TransitionDrawable transitionDrawable = (TransitionDrawable) drawable;
            try {
                Drawable targetDrawable = transitionDrawable.getDrawable(1);
                if ((targetDrawable instanceof BitmapDrawable))
                    return ((BitmapDrawable) targetDrawable).getBitmap();
                Bitmap targetBitmap = extractBitmap(targetDrawable);
                if (targetBitmap != null)
                    return targetBitmap;
            } catch (Exception e) {
                Logger.INSTANCE.error("RoundConerImageView", "Get TransitionDrawable error: " + e);
            }
        }
        try {
            Bitmap result;
            if ((drawable instanceof ColorDrawable)) {
                // A color needs only one pixel, because the shader scale stretches it over the
                // whole area.
                result = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                // Needs a positive intrinsic size. Out of memory or a missing size returns null,
                // and no shader is rebuilt.
                result = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(result);
            // The bounds match the bitmap so the drawable fills it exactly.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return result;
        } catch (OutOfMemoryError | IllegalArgumentException e) {
            return null;
        }
    }

    private void setup() {
        if (!this.ready) {
            this.pendingSetup = true;
        } else if (this.sourceBitmap != null) {
            this.shader = new BitmapShader(this.sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.bitmapPaint.setAntiAlias(true);
            this.bitmapPaint.setShader(this.shader);
            this.borderPaint.setStyle(Paint.Style.STROKE);
            this.borderPaint.setAntiAlias(true);
            this.borderPaint.setColor(this.borderColor);
            this.borderPaint.setStrokeWidth(this.borderWidth);
            this.bitmapHeight = this.sourceBitmap.getHeight();
            this.bitmapWidth = this.sourceBitmap.getWidth();
            // getWidth and getHeight are 0 before layout, which is why onSizeChanged repeats
            // setup.
            this.outerRect.set(0.0F, 0.0F, getWidth(), getHeight());
            // The view shrunk by borderWidth on each side. A 100x80 view with a 4 px border gives
            // 4,4 to 96,76, a 92x72 area.
            this.innerRect.set(this.borderWidth, this.borderWidth, this.outerRect.width() - this.borderWidth, this.outerRect.height() - this.borderWidth);
            updateShaderMatrix();
            invalidate();
        }
    }

    // Center-crops the bitmap into the area inside the border.
    private void updateShaderMatrix() {
        this.shaderMatrix.set(null);
        // Compares aspect ratios by cross-multiplying, with no division. f3 > f4 means the bitmap
        // is wider for its height than the inner rect.
        float f3 = this.bitmapWidth * this.innerRect.height();
        float f4 = this.innerRect.width() * this.bitmapHeight;
        float dy = 0.0F;
        float dx;
        // A wider bitmap is scaled to the inner height and shifted left by half the overflow;
        // otherwise it is scaled to the inner width and shifted up. A 200x100 bitmap in 92x72
        // gives scale 0.72, width 144 and dx -26.
        if (f3 > f4) {
            f3 = this.innerRect.height() / this.bitmapHeight;
            dx = (this.innerRect.width() - f3 * this.bitmapWidth) * 0.5F;
            dy = 0.0F;
        }
        else {
            f3 = this.innerRect.width() / this.bitmapWidth;
            dx = 0.0F;
            dy = (this.innerRect.height() - f3 * this.bitmapHeight) * 0.5F;
        }
        this.shaderMatrix.setScale(f3, f3);
        // The +0.5 and int cast give whole-pixel offsets. The cast truncates toward zero, so -25.5
        // becomes -25, and adding the 4 px border gives a translation of -21, 4.
        this.shaderMatrix.postTranslate((int) (dx + 0.5F) + this.borderWidth, (int) (dy + 0.5F) + this.borderWidth);
        this.shader.setLocalMatrix(this.shaderMatrix);
    }

    public Bitmap extractBitmap(Drawable drawable) {
        // Gives a bitmap only for a BitmapDrawable, and null for any other drawable or for null.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }


    public int getBorderColor() {
        return this.borderColor;
    }


    public int getBorderWidth() {
        return this.borderWidth;
    }


    public int getRoundConerRadius() {
        return this.cornerRadius;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // Super is never called, so the ImageView's own drawing is replaced. With no drawable,
            // nothing is drawn at all.
            if (getDrawable() == null) {
                return;
            }
            this.viewRect.set(0.0F, 0.0F, getWidth(), getHeight());
            // The bitmap paint covers the whole view with rounded corners. The shader places the
            // image on the inner rect, and CLAMP extends its edge pixels into the border band.
            canvas.drawRoundRect(this.viewRect, this.cornerRadius, this.cornerRadius, this.bitmapPaint);
            if (this.borderWidth != 0) {
                // A stroke is centered on its path, so insetting by half the width keeps the whole
                // border inside the view. The radius shrinks by the same half to follow the outer
                // curve: a 4 px border with radius 10 draws at inset 2 with radius 8.
                float half = this.borderWidth / 2.0F;
                this.viewRect.inset(half, half);
                float borderRadius = Math.max(0.0F, this.cornerRadius - half);
                canvas.drawRoundRect(this.viewRect, borderRadius, borderRadius, this.borderPaint);
            }
            return;
        } catch (Throwable e) {
            Logger.INSTANCE.error("RoundConerImageView", e.getMessage());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setup();
    }


    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;
        // Only the paint changes, so a redraw is enough without setup.
        this.borderPaint.setColor(this.borderColor);
        invalidate();
    }


    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }
        // Border width moves the inner rect and the shader offset, so the full setup runs.
        this.borderWidth = borderWidth;
        setup();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.sourceBitmap = bitmap;
        setup();
    }


    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.sourceBitmap = getBitmapFromDrawable(drawable);
        setup();
    }


    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // The superclass resolves the resource into its drawable, so the drawable is read back
        // with getDrawable.
        Drawable drawable = getDrawable();
        this.sourceBitmap = getBitmapFromDrawable(drawable);
        setup();
    }


    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // Same read-back as for a resource.
        this.sourceBitmap = getBitmapFromDrawable(getDrawable());
        setup();
    }


    public void setRoundConerRadius(int cornerRadius) {
        if (cornerRadius == this.cornerRadius) {
            return;
        }
        this.cornerRadius = cornerRadius;
        // setup ends with invalidate, which redraws with the new radius when a bitmap is set.
        setup();
    }
}
