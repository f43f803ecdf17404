/*
 * Full-area loading overlay that inflates a layout holding an animated indicator and a text label.
 * show and hide switch the indicator and this view's visibility together. init decides whether the
 * overlay swallows taps, and attachToParent places it over an activity's content.
 */
package mt.util.loadingView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mt.util.R;

public class BiuLoadingView extends RelativeLayout {

    private boolean mIntercept = false;
    private AVLoadingIndicatorView mLoadingView;
    private TextView mLoadingText;

    public BiuLoadingView(Context context) {
        this(context, null);
    }

    public BiuLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with this view as its root, so its children become this view's
        // children and the lookups below search them.
        this.inflate(context, R.layout.biu_loading_view, this);
        mLoadingView = (AVLoadingIndicatorView) this.findViewById(R.id.loading_indicator_view);
        mLoadingView.setIndicator("BallSpinFadeLoaderIndicator");
        mLoadingText = (TextView) this.findViewById(R.id.loading_text);
        // The field still holds its default of false here, so a new overlay lets taps through
        // until init(true) is called.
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
        // A clickable view consumes the touches it receives, so with true the views underneath get
        // no clicks.
        this.setClickable(intercept);
    }

    public void attachToParent(Activity activity) {
        if (activity == null) {
            return;
        }
        // Added as the last child of the content frame, the overlay draws above the activity's own
        // views.
        FrameLayout parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // The overlay covers the whole content area; adding the same view a second time fails
        // because it already has a parent.
        parent.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setLoadingText(String text) {
        if (mLoadingText != null) {
            mLoadingText.setText(text);
        }
    }

    public void setLoadingText(int resId) {
        if (mLoadingText != null) {
            // An id that is not a string resource throws Resources.NotFoundException.
            mLoadingText.setText(getResources().getString(resId));
        }
    }
}
