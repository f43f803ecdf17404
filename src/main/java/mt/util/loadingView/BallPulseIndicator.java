/*
 * Draws three dots in a row whose scales pulse from 1 to 0.3 and back, each looping every 750 ms,
 * with start delays 120 ms apart. Animator updates write into scaleFloats and request a redraw,
 * and draw reads those values.
 */
package mt.util.loadingView;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class BallPulseIndicator extends Indicator {

    public static final float SCALE = 1.0f;

    //scale x ,y
    private float[] scaleFloats = new float[]{SCALE, SCALE, SCALE};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Three diameters plus two 4 px gaps fill the shorter side, so bounds of 100x40 give a
        // radius of (40-8)/6, about 5.33.
        float radius = (Math.min(getWidth(), getHeight()) - 8f) / 6f;
        // This is the centre of the left dot, one diameter plus one gap left of centre, so the
        // middle dot (i=1) lands exactly on the centre.
        float x = getWidth() / 2 - (radius * 2 + 4);
        float y = getHeight() / 2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            float translateX = x + radius * 2 * i + 4 * i;
            canvas.translate(translateX, y);
            // Scaling after the translate shrinks each dot around its own centre.
            canvas.scale(scaleFloats[i], scaleFloats[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        int[] delays = new int[]{120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;

            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);

            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scaleFloats[index] = (Float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });

            animators.add(scaleAnim);
        }
        return animators;
    }

}
