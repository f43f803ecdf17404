/*
 * A FrameLayout whose drawing and touch handling both go through a ZoomViewDecorator, so pressing
 * the layout pushes its whole content back along a camera's Z axis and releasing brings it forward
 * again with an animation. draw and onTouchEvent are handed to the decorator, which reaches
 * FrameLayout's own versions through superDraw and superOnTouchEvent. computeScroll and
 * onSizeChanged forward animation frames and new sizes.
 */
package mt.util.widget.layout;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 带缩放功能的{@link FrameLayout}
 */
public class ZoomFrameLayout extends FrameLayout implements ZoomViewDecorator.ZoomView{

    /**
     * The decorator is built during field initialization, which runs after the FrameLayout
     * constructor has finished, so it can already read the context and clear willNotDraw. Every
     * constructor shares it.
     */
    private final ZoomViewDecorator mZoomViewDecorator = new ZoomViewDecorator(this);

    public ZoomFrameLayout(Context context) {
        super(context);
    }

    public ZoomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ZoomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame moves the depth animation one step; the decorator invalidates again until the
        // scroller finishes.
        mZoomViewDecorator.computeScroll();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The zoom center is reset to the middle of the new size unless setZoomCenter was called.
        mZoomViewDecorator.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw is not called here; the decorator applies its matrix and then calls
        // superDraw.
        mZoomViewDecorator.draw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The result is whatever FrameLayout's own onTouchEvent returns after the zoom animation
        // has been started.
        return mZoomViewDecorator.onTouchEvent(event);
    }

    @Override
    public int getMaxDepth() {
        return mZoomViewDecorator.getMaxDepth();
    }

    @Override
    public void setMaxDepth(int maxDepth) {
        mZoomViewDecorator.setMaxDepth(maxDepth);
    }

    @Override
    public void setZoomCenter(int centerX, int centerY) {
        mZoomViewDecorator.setZoomCenter(centerX, centerY);
    }

    @Override
    public void zoomIn() {
        mZoomViewDecorator.zoomIn();
    }

    @Override
    public void zoomOut() {
        mZoomViewDecorator.zoomOut();
    }

    @Override
    public void superDraw(Canvas canvas) {
        // This calls FrameLayout.draw directly; calling draw(canvas) would go back into the
        // decorator and recurse without end.
        super.draw(canvas);
    }

    @Override
    public boolean superOnTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
