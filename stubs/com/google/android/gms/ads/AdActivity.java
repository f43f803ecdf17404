// Stand-in for Google Mobile Ads' AdActivity: the full-screen placeholder of an interstitial, a
// dark screen reading "Ad" with a close control. It reports onAdOpened when created and
// onAdClosed when closed (close control or back).
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdActivity extends Activity {
    /** The listener of the interstitial being shown. */
    static AdListener showing;

    private AdListener listener;
    private boolean closed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = showing;
        showing = null;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.DKGRAY);
        TextView label = new TextView(this);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setTextSize(32);
        label.setGravity(Gravity.CENTER);
        root.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Button close = new Button(this);
        close.setId(android.R.id.closeButton);
        close.setText("Close");
        close.setContentDescription("Close ad");
        close.setOnClickListener(v -> finish());
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (!closed) {
            closed = true;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
