/*
 * Holds the zoom state for a host view that implements ZoomView. A Camera moves the content along
 * Z to build a perspective matrix around a zoom center. A Scroller with an overshoot interpolator
 * animates that depth between 0 and mMaxDepth. A touch down starts zoomOut, and up, cancel or
 * outside starts zoomIn. Each start invalidates the view; the host's computeScroll then recomputes
 * mMatrix and invalidates until the scroller ends. draw concatenates the matrix before calling the
 * host's superDraw.
 */
package mt.util.widget.layout;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Scroller;

public class ZoomViewDecorator {

    private int
            /*当前相机空间中的Z深度*/
            mCurrentDepth,
            /*最大深度*/
            mMaxDepth = 50,
            /*缩放中心位置*/
            mCenterX, mCenterY;
    private boolean mCustomZoomCenter = false;

    private final ZoomView mView;
    private Camera mCamera;
    private Matrix mMatrix;
    private Scroller mDepthScroller;

    public ZoomViewDecorator(ZoomView view) {
        // asView casts mView to View, so a non-View host is rejected here instead of failing
        // later.
        if (!View.class.isInstance(view)) {
            throw new IllegalArgumentException("view is not a View - -b, you know what I mean, don't you?");
        }
        mView = view;
        // Layouts normally skip draw(); clearing this flag makes the framework call the host's
        // overridden draw, so the matrix takes effect.
        asView().setWillNotDraw(false);
        mCamera = new Camera();
        mMatrix = new Matrix();
        mDepthScroller = new Scroller(asView().getContext(), new OvershootInterpolator());
    }

    private void applyDepth(float depth) {
        Camera camera = mCamera;
        Matrix matrix = mMatrix;
        // save and restore keep the camera unmoved between calls, so each depth is absolute and
        // not added to the previous one.
        camera.save();
        /*
         * 沿Z轴平移，深度越大，内容显示得越小
         */
        camera.translate(0, 0, depth);
        camera.getMatrix(matrix);
        camera.restore();
        /*
         * 以缩放中心为原点应用变换：先把中心移到原点，变换后再移回原来的位置
         */
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }

    private View asView() {
        return (View) mView;
    }

    public void computeScroll() {
        if (mDepthScroller.computeScrollOffset()) {
            // The depth travels only along the scroller's x value; with the overshoot it can
            // briefly pass its target before settling.
            applyDepth(mCurrentDepth = mDepthScroller.getCurrX());
            asView().invalidate();
        }
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(mMatrix);
        mView.superDraw(canvas);
        canvas.restore();
    }

    public int getMaxDepth() {
        return mMaxDepth;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!mCustomZoomCenter) {
            // For example, a 400x300 view gets the center (200,150).
            mCenterX = w / 2;
            mCenterY = h / 2;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                zoomOut();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                zoomIn();
                break;
            }
        }
        // The event still reaches the host's own handling so clicks keep working.
        return mView.superOnTouchEvent(event);
    }

    public void setMaxDepth(int maxDepth) {
        // Accepted values run from 0 to 1000 inclusive.
        if (maxDepth > 1000 || maxDepth < 0) {
            throw new IllegalArgumentException("don't do this...");
        }
        mMaxDepth = maxDepth;
    }

    public void setZoomCenter(int centerX, int centerY) {
        // From now on, size changes no longer reset the center.
        mCustomZoomCenter = true;
        mCenterX = centerX;
        mCenterY = centerY;
    }

    public void zoomIn() {
        // The animation starts from the current depth, so a zoom that is interrupted reverses
        // smoothly. For example, at depth 30 the dx is -30.
        mDepthScroller.startScroll(mCurrentDepth, 0, 0 - mCurrentDepth, 0);
        asView().invalidate();
    }

    public void zoomOut() {
        // For example, depth 20 with a maximum of 50 scrolls by +30.
        mDepthScroller.startScroll(mCurrentDepth, 0, mMaxDepth - mCurrentDepth, 0);
        asView().invalidate();
    }

    /**
     * 生吞了方法的包装器
     */
    public interface ZoomView {
        int getMaxDepth();

        void setMaxDepth(int maxDepth);

        void setZoomCenter(int centerX, int centerY);

        void zoomIn();

        void zoomOut();

        void superDraw(Canvas canvas);

        boolean superOnTouchEvent(MotionEvent event);
    }
}
