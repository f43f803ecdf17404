/*
 * A text view that scrolls as a marquee without holding real focus. isFocused reports the marquee
 * flag, so the view counts as focused whenever marquee is on. Focus loss, both for the view and
 * for the window, is never forwarded, and only gains reach the superclass. Long clicks are
 * swallowed by a listener that does nothing. After setNoInterceptTouch, touches go back to the
 * parent.
 */
package mt.util.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import tv.athena.klog.api.KLog;

public class MarqueeTextView extends AppCompatTextView {


    private static final String TAG = "MarqueeTextView";
    private boolean isMarquee = true;
    private boolean isInterceptTouch = true;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Returning true marks each long click as handled, so the press ends here with no further
        // action.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    public boolean isFocused() {
        // With marquee on, this reports focus at all times, whatever the real focus state is.
        return isMarquee;
    }

    public void setMarquee(boolean marquee) {
        this.isMarquee = marquee;
        setFocusable(marquee);
        setFocusableInTouchMode(marquee);
        setHorizontallyScrolling(marquee);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Losing focus is never passed to the superclass, so it still behaves as focused.
        if (focused)
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isInterceptTouch) {
            return super.onTouchEvent(event);
        }
        // After setNoInterceptTouch, every touch is reported as unhandled, and nothing here turns
        // handling back on.
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus)
            super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Any failure of the default long-click handling is logged and reported as not handled.
     */
    @Override
    public boolean performLongClick() {
        try {
            return super.performLongClick();
        } catch (Throwable e) {
            KLog.error(TAG, String.valueOf(e), e);
        }
        return false;
    }

    public void setNoInterceptTouch() {
        isInterceptTouch = false;
    }

}
