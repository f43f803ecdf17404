/*
 * An empty view sized as a fraction of the space its parent offers. The width_ratio and
 * height_ratio attributes are read once at construction, and onMeasure multiplies the offered
 * width and height by them. If either ratio is 0, which is the default when the attribute is
 * absent, normal measuring is used.
 */
package mt.util.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import mt.util.R;
import tv.athena.klog.api.KLog;

public class PlaceView extends View {
    public static final String TAG = "PlaceView";

    /**
     * 宽度比例
     */
    private float mWidthRatio;
    /**
     * 高度比例
     */
    private float mHeightRatio;

    public PlaceView(Context context) {
        this(context, null);
    }

    public PlaceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.PlaceView, defStyleAttr, 0);

        // Both ratios default to 0, and a zero value turns scaling off in onMeasure.
        mHeightRatio = a.getFloat(R.styleable.PlaceView_height_ratio, 0.0f);
        mWidthRatio = a.getFloat(R.styleable.PlaceView_width_ratio, 0.0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When only one ratio is set, neither is applied.
        if (mHeightRatio == 0 || mWidthRatio == 0){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The spec mode is ignored, so a size from an AT_MOST or UNSPECIFIED spec is scaled as if
        // it were exact.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        KLog.debug(TAG, "widthSize = " + widthSize + " heightSize = " + heightSize);
        KLog.debug(TAG, "mWidthRatio = " + mWidthRatio + " mHeightRatio = " + mHeightRatio);

        // For example, an offer of 1080 x 1920 with width_ratio 0.5 and height_ratio 0.25 gives an
        // exact 540 x 480, and the int cast truncates any fraction.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec((int) (widthSize * mWidthRatio), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (heightSize * mHeightRatio), MeasureSpec.EXACTLY)
        );
    }
}
