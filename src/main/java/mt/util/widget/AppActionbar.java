/*
 * A title bar that inflates a fixed layout into itself and fills a left slot, two right slots and
 * a title area. The constructor looks up all of these child views once and keeps them in fields,
 * and every setter works on those fields afterwards. Each slot setter first removes the slot's old
 * children, then adds a centred ImageView or TextView built by the private factories, then sets
 * the click listener on the whole slot. As a result, calling a setter again replaces the slot's
 * content instead of adding to it.
 */
package mt.util.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import mt.util.DensityUtils;
import mt.util.R;

/**
 * Holds references into the inflated layout, so the layout resource must contain every id looked
 * up in init with matching view types.
 */
public class AppActionbar extends RelativeLayout {

    private RelativeLayout mLeftLayout;
    private LinearLayout mTitleLayout;
    private TextView mTitleTv;
    private TextView mSubTitleIv;
    private RelativeLayout mRight1Layout;
    private RelativeLayout mRight2Layout;
    private View mBottomLine;

    public AppActionbar(Context context) {
        this(context, null);
    }

    public AppActionbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors pass through here with null attributes and a style of 0, so init
     * always runs before any setter can be called.
     */
    public AppActionbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The view is centred in its slot with wrap-content size, so a large drawable is shown at its
     * own size rather than scaled to the slot.
     */
    private ImageView createImageView(@DrawableRes int redId) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(redId);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * Uses a fixed text colour and the platform default text size; callers that need other styling
     * must reach the view through the slot getters.
     */
    private TextView createTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(0xff262626);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private TextView createTextView(@StringRes int stringRes) {
        return createTextView(getResources().getString(stringRes));
    }

    private void init() {
        // Passing this as the root attaches the inflated views directly to the bar, which is what
        // lets the findViewById calls below find them.
        RelativeLayout.inflate(getContext(), R.layout.util_app_action_bar_layout, this);

        // The casts throw ClassCastException if the layout declares these ids with other view
        // types.
        mTitleTv = (TextView) findViewById(R.id.action_bar_title_tv);
        mSubTitleIv = (TextView) findViewById(R.id.sub_title_tv);
        mLeftLayout = (RelativeLayout) findViewById(R.id.action_bar_left_layout);
        mRight1Layout = (RelativeLayout) findViewById(R.id.action_bar_right1_layout);
        mRight2Layout = (RelativeLayout) findViewById(R.id.action_bar_right2_layout);
        mTitleLayout = (LinearLayout) findViewById(R.id.action_bar_title_layout);
        mBottomLine = findViewById(R.id.action_bar_bottom_line);
    }

    public RelativeLayout getLeftLayout(){
        return mLeftLayout;
    }

    public RelativeLayout getRight1Layout(){
        return mRight1Layout;
    }

    public RelativeLayout getRight2Layout(){
        return mRight2Layout;
    }

    public TextView getSubTitleIv() {
        return mSubTitleIv;
    }

    public LinearLayout getTitleLayout() {
        return mTitleLayout;
    }

    public TextView getTitleTv() {
        return mTitleTv;
    }

    public void setLeftIcon(@DrawableRes int resid, OnClickListener listener) {
        mLeftLayout.removeAllViews();
        ImageView imageView = createImageView(resid);
        mLeftLayout.addView(imageView);
        // A null listener leaves the slot with no click action.
        mLeftLayout.setOnClickListener(listener);
    }

    public void setLeftIcon(@DrawableRes int resid) {
        mLeftLayout.removeAllViews();
        ImageView imageView = createImageView(resid);
        mLeftLayout.addView(imageView);
        // Without a caller listener, a click finishes the host Activity; if the context is not an
        // Activity, the click does nothing.
        mLeftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getContext() instanceof Activity) {
                    ((Activity)getContext()).finish();
                }
            }
        });
    }

    public void setLeftText(@StringRes int stringRes, OnClickListener listener) {
        mLeftLayout.removeAllViews();
        TextView textView = createTextView(stringRes);
        mLeftLayout.addView(textView);
        mLeftLayout.setOnClickListener(listener);
    }


    public void setRight1Icon(@DrawableRes int resid, OnClickListener listener) {
        mRight1Layout.removeAllViews();
        ImageView imageView = createImageView(resid);
        mRight1Layout.addView(imageView);
        mRight1Layout.setOnClickListener(listener);
    }

    public void setRight1Text(@StringRes int stringRes, OnClickListener listener) {
        // Resolves the string now and defers to the String overload, so both versions build the
        // slot the same way.
        setRight1Text(getResources().getString(stringRes), listener);
    }

    public void setRight1Text(String text, OnClickListener listener) {
        mRight1Layout.removeAllViews();
        TextView textView = createTextView(text);
        mRight1Layout.addView(textView);
        mRight1Layout.setOnClickListener(listener);
    }

    public void setRight1Visibility(int visibility){
        mRight1Layout.setVisibility(visibility);
    }


    public void setRight2Icon(@DrawableRes int resid, OnClickListener listener) {
        mRight2Layout.removeAllViews();
        ImageView imageView = createImageView(resid);
        mRight2Layout.addView(imageView);
        mRight2Layout.setOnClickListener(listener);
        // Reserves room on the title's right for the second icon by setting the right margin to
        // DensityUtils.dip2px(90). The margin stays after later calls such as setRight2Visibility,
        // and setRight2Text does not set it.
        RelativeLayout.LayoutParams lp = (LayoutParams) mTitleLayout.getLayoutParams();
        lp.rightMargin = DensityUtils.dip2px(90);
        mTitleLayout.setLayoutParams(lp);
    }

    public void setRight2Text(@StringRes int stringRes, OnClickListener listener) {
        mRight2Layout.removeAllViews();
        TextView textView = createTextView(stringRes);
        mRight2Layout.addView(textView);
        mRight2Layout.setOnClickListener(listener);
    }

    public void setRight2Visibility(int visibility){
        mRight2Layout.setVisibility(visibility);
    }

    public void setRightLayout(ViewGroup group) {
        // Only the old children are removed, so a listener set earlier by setRight1Icon or
        // setRight1Text stays on the slot.
        mRight1Layout.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mRight1Layout.addView(group, layoutParams);
    }

    public void setSubActionBar(boolean isSubActionBar) {
        // Passing false changes nothing, so it does not remove an icon that was already set.
        if (isSubActionBar) {
            setLeftIcon(R.drawable.actionbar_return_ic_selector, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }

                }
            });
        }
    }

    public void setTitle(@StringRes int stringRes) {
        mTitleTv.setText(stringRes);
    }

    public void setTitle(String text) {
        // TextUtils.isEmpty is true for null as well as "", so null shows an empty title instead
        // of the text "null".
        mTitleTv.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    public void setTitleVisibility(int visibility){
        // The same value goes to the container and to both text views, so making the title visible
        // again also shows the sub title, even if it was hidden before.
        mTitleLayout.setVisibility(visibility);
        mTitleTv.setVisibility(visibility);
        mSubTitleIv.setVisibility(visibility);
    }

    public void showBottomLine(boolean show) {
        mBottomLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
