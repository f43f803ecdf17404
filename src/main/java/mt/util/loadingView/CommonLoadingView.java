/*
 * Same overlay as BiuLoadingView, built from the same layout, but it keeps no reference to the
 * text label, so the text stays as the layout inflates it. show and hide toggle the indicator
 * together with this view's visibility, and init sets whether the overlay swallows taps.
 */
package mt.util.loadingView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import mt.util.R;

public class CommonLoadingView extends RelativeLayout {
    private boolean mIntercept = false;
    private AVLoadingIndicatorView mLoadingView;

    public CommonLoadingView(Context context) {
        this(context, null);
    }

    public CommonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflate(context, R.layout.biu_loading_view, this);
        mLoadingView = (AVLoadingIndicatorView) this.findViewById(R.id.loading_indicator_view);
        mLoadingView.setIndicator("BallSpinFadeLoaderIndicator");
        // The field is still false here, so taps pass through until init(true) is called.
        init(mIntercept);
    }

    public void show() {
        mLoadingView.show();
        this.setVisibility(VISIBLE);
    }

    public void hide() {
        mLoadingView.hide();
        this.setVisibility(GONE);
    }

    /**
     * @param intercept 是否拦截loading view的遮罩点击事件
     */
    public void init(boolean intercept) {
        mIntercept = intercept;
        this.setClickable(intercept);
    }

    public void attachToParent(Activity activity) {
        if (activity == null) {
            return;
        }
        // Added as the last child of the content frame, the overlay draws above the activity's own
        // views.
        FrameLayout parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // The overlay fills the content frame; a second call fails because the view already has a
        // parent.
        parent.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }
}
