package com.yy.permission.sdk.permissionguide;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.permission.core.base.R;

/**
 * Hosts a guide looked up in GuideRegistry by the "float_type" extra. Only type 0 gets its view
 * added to the layout and is dismissed by a touch.
 */
public class FloatingActivity extends Activity implements View.OnClickListener {
    private FloatingGuide guide;
    private int guideType;
    private boolean needSwitch;
    private View guideView;

    private void loadGuide() {
        Intent intent = getIntent();
        guideType = intent.getIntExtra("float_type", -1);
        needSwitch = intent.getBooleanExtra("need_switch", false);
        GuideHolder holder = GuideRegistry.getInstance().getGuideHolder(this.guideType);
        // When no holder is registered for the type, the activity finishes and guide and guideView
        // stay null. The null checks on guide later in the lifecycle rely on this.
        if (holder == null) {
            finish();
            return;
        }
        guide = holder.getGuide();
        guideView = holder.getView();
    }

    private void addGuideToLayout() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.floating_container);
        if (this.guideType == 0 && this.guideView != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            this.guideView.setOnClickListener(this);
            frameLayout.addView(this.guideView, layoutParams);
        }
    }

    /**
     * With "need_switch" set, this waits 900 ms, moves this task to the front, and only then adds
     * the guide view. Any failure is only logged.
     */
    private void bringToFrontDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).moveTaskToFront(getTaskId(), 0);
                    addGuideToLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 900);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero enter and exit animations, so the overlay vanishes without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View view) {
        if (guide != null) {
            guide.onViewClick(view.getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floating);
        loadGuide();
        if (!needSwitch) {
            addGuideToLayout();
        } else {
            bringToFrontDelayed();
        }
        if (guide != null) {
            guide.onCreate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (guide != null) {
            guide.onDestroy();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For type 0, any touch that reaches the activity dismisses it.
        if (guideType == 0) {
            finish();
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

}
