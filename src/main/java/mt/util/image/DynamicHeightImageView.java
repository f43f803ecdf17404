/*
 * An image view that, once given a positive width-to-height ratio, takes the full width offered
 * and derives its height from that ratio; otherwise it measures as its parent class does.
 */
package mt.util.image;

import android.content.Context;
import android.util.AttributeSet;

public class DynamicHeightImageView extends PressedImageView {

    private double mHeightRatio;

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public DynamicHeightImageView(Context context, AttributeSet attr) {
        super(context,attr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mHeightRatio > 0.0) {
            // set the image views size

            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 600 with ratio 1.5 gives height 400; the int cast drops any fraction.
            int height = (int) (width / mHeightRatio);

            setMeasuredDimension(width, height);

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setWidthHeightRatio(double ratio) {

        // Skipping an unchanged ratio avoids a needless layout pass.
        if (ratio != mHeightRatio) {

            mHeightRatio = ratio;

            requestLayout();
        }
    }


}
