package com.yy.permission.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.permission.core.base.R;
import app.permission.DisplayUtil;
import app.permission.PermissionStateUtils;
import rom.detect.RomFeatures;

/**
 * Desc: MIUI解决引导页
 */

public class MIUIGuideActivity extends Activity implements View.OnClickListener {
    /**
     * Guide screen whose layout depends on the "guide_type" extra. It finishes on guide_close or
     * on any touch that reaches the activity.
     */
    public MIUIGuideActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupGuideLayout();
    }

    private void setupGuideLayout() {
        // Default type when the extra is absent: 1 on MIUI V6 or V7, otherwise 0.
        byte defaultGuideType = 1;
        if(!RomFeatures.isMiuiV6Or7()) {
            defaultGuideType = 0;
        }

        int guideType = this.getIntent().getIntExtra("guide_type", defaultGuideType);
        TextView textView;
        // Types 0, 9 and 11 use a top-anchored text of 100, 120 and 100 dp. Type 2 uses 170 dp.
        // Types 1, 10 and 12 use the simple guide, and 3 to 8 use the step group.
        switch(guideType) {
        case 0:
            this.setTopGravityLayout();
            textView = (TextView)this.findViewById(R.id.guide_text);
            textView.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)textView.getLayoutParams();
            layoutParams.height = DisplayUtil.dpToPx(100.0F);
            // Adding the status bar height keeps the text below it, because the window is anchored
            // at the top.
            layoutParams.topMargin = this.getResources().getDimensionPixelSize(R.dimen.guide_top_margin_default) + PermissionStateUtils.getStatusBarHeight(this);
            break;
        case 1:
            this.showSimpleGuide();
            break;
        case 2:
            this.setTopGravityLayout();
            textView = (TextView)this.findViewById(R.id.guide_text);
            textView.setVisibility(View.VISIBLE);
            layoutParams = (ViewGroup.MarginLayoutParams)textView.getLayoutParams();
            layoutParams.height = DisplayUtil.dpToPx(170.0F);
            // Unlike types 0, 9 and 11, this margin does not add the status bar height.
            layoutParams.topMargin = this.getResources().getDimensionPixelSize(R.dimen.guide_top_margin_large);
            break;
        case 3:
            ViewGroup group = this.showGroupLayout();

            // Numbers follow the child index, not the visible position. If child 1 is visible and
            // child 0 is gone, it reads "2. ...".
            for(int i = 0; i < group.getChildCount(); ++i) {
                View childAt = group.getChildAt(i);
                if(childAt instanceof TextView && childAt.getVisibility() == View.VISIBLE) {
                    TextView tv = (TextView)childAt;
                    tv.setText(numberedSpannable(i + 1, tv.getText().toString()));
                }
            }
            break;
        case 4:
            group = this.showGroupLayout();
            // Types 4 and 8 are identical: only the third child is shown, centred, together with
            // the tip.
            group.getChildAt(0).setVisibility(View.GONE);
            group.getChildAt(1).setVisibility(View.GONE);
            ((TextView)group.getChildAt(2)).setGravity(Gravity.CENTER);
            this.findViewById(R.id.guide_tip).setVisibility(View.VISIBLE);
            break;
        case 5:
            group = this.showGroupLayout();
            ((TextView)group.getChildAt(0)).setText("1" + this.getString(R.string.guide_step_first));
            ((TextView)group.getChildAt(1)).setText("2" + this.getString(R.string.guide_step_second));
            group.getChildAt(2).setVisibility(View.GONE);
            this.findViewById(R.id.guide_tip).setVisibility(View.VISIBLE);
            break;
        case 6:
            group = this.showGroupLayout();
            ((TextView)group.getChildAt(0)).setText(this.getString(R.string.guide_line_first));
            ((TextView)group.getChildAt(1)).setText(this.getString(R.string.guide_line_second));
            this.findViewById(R.id.guide_tip).setVisibility(View.VISIBLE);
            break;
        case 7:
            group = this.showGroupLayout();
            // Only the middle child is left visible.
            group.getChildAt(0).setVisibility(View.GONE);
            group.getChildAt(2).setVisibility(View.GONE);
            this.findViewById(R.id.guide_tip).setVisibility(View.VISIBLE);
            break;
        case 8:
            group = this.showGroupLayout();
            group.getChildAt(0).setVisibility(View.GONE);
            group.getChildAt(1).setVisibility(View.GONE);
            ((TextView)group.getChildAt(2)).setGravity(Gravity.CENTER);
            this.findViewById(R.id.guide_tip).setVisibility(View.VISIBLE);
            break;
        case 9:
            this.setTopGravityLayout();
            textView = (TextView)this.findViewById(R.id.guide_text);
            textView.setVisibility(View.VISIBLE);
            layoutParams = (ViewGroup.MarginLayoutParams)textView.getLayoutParams();
            layoutParams.height = DisplayUtil.dpToPx(120.0F);
            layoutParams.topMargin = this.getResources().getDimensionPixelSize(R.dimen.guide_top_margin_medium) + PermissionStateUtils.getStatusBarHeight(this);
            break;
        case 10:
        case 12:
            this.showSimpleGuide();
            break;
        case 11:
            this.setTopGravityLayout();
            textView = (TextView)this.findViewById(R.id.guide_text);
            textView.setVisibility(View.VISIBLE);
            layoutParams = (ViewGroup.MarginLayoutParams)textView.getLayoutParams();
            layoutParams.height = DisplayUtil.dpToPx(100.0F);
            layoutParams.topMargin = this.getResources().getDimensionPixelSize(R.dimen.guide_top_margin_compact) + PermissionStateUtils.getStatusBarHeight(this);
        }

        this.findViewById(R.id.guide_close).setOnClickListener(this);
    }

    private void setWindowLayout() {
        // Stretches the window to the full display size in pixels.
        this.setContentView(View.inflate(this, R.layout.activity_miui_guide, null));
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        this.getWindow().setLayout(dm.widthPixels, dm.heightPixels);
    }

    private void setTopGravityLayout() {
        View contentView = View.inflate(this, R.layout.activity_miui_guide, null);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // The window attributes are reused as the content view's layout params.
        params.gravity = Gravity.TOP;
        this.setContentView(contentView, params);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        this.getWindow().setLayout(dm.widthPixels, dm.heightPixels);
    }

    private ViewGroup showGroupLayout() {
        this.setWindowLayout();
        // The shade consumes every touch on it, so such touches never reach onTouchEvent and do
        // not finish the activity.
        View viewShade = this.findViewById(R.id.guide_shade);
        viewShade.setVisibility(View.VISIBLE);
        viewShade.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        ViewGroup groupGuide = (ViewGroup)this.findViewById(R.id.guide_group);
        groupGuide.setVisibility(View.VISIBLE);
        return groupGuide;
    }

    private void showSimpleGuide() {
        this.setWindowLayout();
        View viewShade = this.findViewById(R.id.guide_shade);
        viewShade.setVisibility(View.VISIBLE);
        viewShade.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        View simpleGuide = this.findViewById(R.id.guide_simple);
        simpleGuide.setVisibility(View.VISIBLE);
    }

    public void onClick(View v) {
        this.finish();
    }

    private static SpannableString numberedSpannable(int number, String text) {
        SpannableString str = new SpannableString(number + ". " + text);
        // Styles only the first two characters: for 1 to 9 that is the digit and the dot, for 10
        // and above just the two digits.
        str.setSpan(new RelativeSizeSpan(1.2F), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    /**
     * Touches not consumed by a view, such as outside the shade, finish the guide.
     */
    public boolean onTouchEvent(MotionEvent event) {
        this.finish();
        return true;
    }

    public static void launch(Context context, int guideType, boolean needsNewTask) {
        Intent intent = new Intent(context, MIUIGuideActivity.class);
        intent.putExtra("guide_type", guideType);

        try {
            if(needsNewTask) {
                // NEW_TASK is needed when context is not an Activity. setFlags replaces any flags
                // already set.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }
}
