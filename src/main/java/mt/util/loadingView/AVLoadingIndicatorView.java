package mt.util.loadingView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import tv.athena.klog.api.KLog;

/**
 * Shows an {@link Indicator}, animating it while visible. The indicator is a BallPulseIndicator
 * unless setIndicator names another one.
 */
public class AVLoadingIndicatorView extends View {

    private static final String TAG = "AVLoadingIndicatorView";

    private Indicator mIndicator;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndicator(new BallPulseIndicator());
    }

    /**
     * An indicator by class name; a simple name is looked up in this package. When no such
     * indicator exists the current one stays.
     */
    public void setIndicator(String indicatorName) {
        if (indicatorName == null || indicatorName.isEmpty()) {
            return;
        }
        String className = indicatorName.contains(".") ? indicatorName
                : getClass().getPackage().getName() + "." + indicatorName;
        try {
            setIndicator((Indicator) Class.forName(className).newInstance());
        } catch (Exception e) {
            KLog.warn(TAG, "no indicator %s, keeping %s", className, mIndicator.getClass().getSimpleName());
        }
    }

    public void setIndicator(Indicator indicator) {
        if (mIndicator != null) {
            mIndicator.setCallback(null);
            mIndicator.stop();
        }
        mIndicator = indicator;
        indicator.setCallback(this);
        indicator.setBounds(getPaddingLeft(), getPaddingTop(),
                Math.max(getPaddingLeft(), getWidth() - getPaddingRight()),
                Math.max(getPaddingTop(), getHeight() - getPaddingBottom()));
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            indicator.start();
        }
        postInvalidate();
    }

    public Indicator getIndicator() {
        return mIndicator;
    }

    public void show() {
        setVisibility(VISIBLE);
        mIndicator.start();
    }

    public void hide() {
        mIndicator.stop();
        setVisibility(GONE);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == mIndicator || super.verifyDrawable(who);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mIndicator.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mIndicator.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            mIndicator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mIndicator.stop();
        super.onDetachedFromWindow();
    }
}
