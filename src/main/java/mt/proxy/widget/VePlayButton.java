/*
 * Play/pause image view that swaps its background between the ve_ pause and play selectors. Every
 * constructor calls pause(), so the button starts out with the play selector.
 */
package mt.proxy.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import mt.proxy.R;

public class VePlayButton extends AppCompatImageView {

    public VePlayButton(Context context) {
        super(context);
        pause();
    }

    public VePlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        pause();
    }

    public VePlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pause();
    }

    public void play() {
        this.setBackgroundResource(R.drawable.ve_video_click_pause_selector);
    }

    public void pause() {
        this.setBackgroundResource(R.drawable.ve_video_click_play_selector);
    }
}
