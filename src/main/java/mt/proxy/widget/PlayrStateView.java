/*
 * Image view that shows play state through its background: play() sets the pause selector and
 * pause() sets the play selector. No state is set on construction, so the background stays as the
 * layout gives it until one of them is called.
 */
package mt.proxy.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import mt.proxy.R;

public class PlayrStateView extends AppCompatImageView {


    public PlayrStateView(Context context) {
        super(context);
    }

    public PlayrStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayrStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void play() {
        this.setBackgroundResource(R.drawable.video_click_pause_selector);
    }

    public void pause() {
        this.setBackgroundResource(R.drawable.video_click_play_selector);
    }
}
