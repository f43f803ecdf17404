/*
 * A zoomable RelativeLayout that is forced to be as tall as its width spec allows it to be wide,
 * so the layout is square when the width is exact.
 */
package mt.util.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

public class ZoomSquareRelativeLayout extends ZoomRelativeLayout {
    public ZoomSquareRelativeLayout(Context context) {
        super(context);
    }

    public ZoomSquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomSquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZoomSquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height comes from the width spec's size, not from the measured width. For example,
        // an AT_MOST 600 width spec gives an EXACTLY 600 height even if the content measures
        // narrower.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY));
    }
}
