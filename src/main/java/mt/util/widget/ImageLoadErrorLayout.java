/*
 * Wraps an inflated failure layout whose one text view both shows the error message and takes the
 * retry click, and setText also makes the whole layout visible, so callers can keep it hidden
 * until a failure occurs and then show it with a message.
 */
package mt.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mt.util.R;

public class ImageLoadErrorLayout extends RelativeLayout {
        private TextView mErrorTv;

        public ImageLoadErrorLayout(Context context) {
            this(context, null);
        }

        public ImageLoadErrorLayout(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public ImageLoadErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            inflate(context, R.layout.bi_material_result_load_fail_layout, this);
            mErrorTv = findViewById(R.id.load_fail_tv);
        }

        public void setOnRetryListener(OnClickListener listener) {
            mErrorTv.setOnClickListener(listener);
        }

        public void setText(String text) {
            // A null message is shown as empty text instead of being passed on, and in either case
            // the layout becomes visible.
            mErrorTv.setText(text == null ? "" : text);
            setVisibility(VISIBLE);
        }
}
