/*
 * Shows a full-screen permission guide whose view and presenter come from GuideRegistry, keyed by
 * the "float_type" extra. showGuide reads the intent extras, finishes early when no holder exists
 * or the user opted out, wires the clicks and the "not show again" checkbox, and picks the text
 * and the Lottie animation. After 300 ms the task is moved to the front and the guide view is
 * attached to the container. Container clicks are forwarded to the presenter, which also receives
 * onCreate and onDestroy.
 */
package com.yy.permission.sdk.accessibilityopen;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.permission.sdk.core.R;
import app.permission.PermissionConstants;

import com.airbnb.lottie.LottieAnimationView;
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref;
import com.dorvarex.lanvivan.bratadex.utils.FlashLog;
import com.yy.permission.sdk.permissionguide.FloatingGuide;
import com.yy.permission.sdk.permissionguide.GuideHolder;
import com.yy.permission.sdk.permissionguide.GuideRegistry;

import java.util.Formatter;

public class ToastTransparentActivity extends Activity implements View.OnClickListener {

    /**
     * Stays "" when "onekey_function" is absent, so the formatted tips then receive an empty name.
     */
    private String functionName = "";
    /**
     * Is -1 when the extra is missing; only 0 changes touch handling.
     */
    private int floatType;
    private View guideView;
    private FloatingGuide guidePresenter;

    private void showGuide() {
        Intent intent = getIntent();
        floatType = intent.getIntExtra("float_type", -1);
        intent.getBooleanExtra("need_switch", false);
        if (intent.hasExtra("onekey_function")) {
            functionName = intent.getStringExtra("onekey_function");
            FlashLog.logInfo("ssss", "jdoe function = " + functionName);
        }
        String desc = intent.getStringExtra("onekey_desc");
        String guideButton = intent.getStringExtra("onekey_button");
        // With no holder the page finishes and guidePresenter stays null. onCreate still schedules
        // the attach, which then returns early.
        GuideHolder holder = GuideRegistry.getInstance().getGuideHolder(floatType);
        if (holder == null) {
            finish();
            return;
        }

        // Once the user has ticked the checkbox, which stores this preference, every later launch
        // finishes at once.
        if (MultiProcessSharedPref.Companion.getInstance().getBoolean("not_show_again", false)) {
            finish();
            return;
        }
        guidePresenter = holder.getGuide();
        guideView = holder.getView();
        TextView closeBtn = guideView.findViewById(R.id.hourglass_grant);
        if (closeBtn != null && !TextUtils.isEmpty(guideButton)) {

            closeBtn.setText(guideButton);
        }
        if (closeBtn != null) {
            closeBtn.setOnClickListener(v -> onCloseClick(v));
        }

        guideView.setOnClickListener(v -> onGuideClick(v));
        CheckBox checkBox = guideView.findViewById(R.id.id_checkbox);
        // Every change of the checkbox is written to the multi-process preference immediately.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> MultiProcessSharedPref.Companion.getInstance().putBoolean("not_show_again", isChecked));

        // "first_show" defaults to true, so the first display hides the checkbox and stores false.
        // The opt-out checkbox therefore appears only from the second display on.
        boolean hasShow = MultiProcessSharedPref.Companion.getInstance().getBoolean("first_show", true);

        if (hasShow) {
            checkBox.setVisibility(View.GONE);
            MultiProcessSharedPref.Companion.getInstance().putBoolean("first_show", false);
        }

        RelativeLayout parent = guideView.findViewById(R.id.guard_helps_fl_transparent_bg);

        // Swallow clicks on the background so they do not close the guide
        parent.setOnClickListener(v -> {

        });

        TextView guideText = guideView.findViewById(R.id.phonix_start_v2);
        LottieAnimationView lottie = guideView.findViewById(R.id.phonix_icon_v2);
        // A non-empty description wins. After that the accessibility tag, then the write-storage
        // tag, then the generic tip are tried.
        if (!TextUtils.isEmpty(desc)) {
            guideText.setText(desc);
            lottie.setImageAssetsFolder("tutorial1_images/");
            lottie.setAnimation("tutorial1.json");
        } else if (PermissionConstants.isAccessibilityTag(this.functionName)) {
            guideText.setText(getString(R.string.string_ui_permission_floatbutton_guide_small_window_enable_tip));
            lottie.setImageAssetsFolder("tutorial3_images/");
            lottie.setAnimation("tutorial3.json");
        } else if (PermissionConstants.isWriteStorageTag(functionName)) {
            // functionName is substituted into the format of the string resource.
            guideText.setText(new Formatter().format(getString(R.string.string_ui_permission_floatbutton_guide_tip_write_storage), functionName).toString());
            lottie.setImageAssetsFolder("tutorial2_images/");
            lottie.setAnimation("tutorial2.json");
        } else {
            guideText.setText(new Formatter().format(getString(R.string.string_ui_permission_floatbutton_guide_tip), functionName).toString());
            lottie.setImageAssetsFolder("tutorial1_images/");
            lottie.setAnimation("tutorial1.json");
        }
        // The animation loops until the view goes away.
        lottie.setRepeatCount(ValueAnimator.INFINITE);
        lottie.playAnimation();


    }


    private void addGuideView() {
        FrameLayout container = findViewById(R.id.container);
        // Null when showGuide finished early, so nothing is attached.
        if (guidePresenter == null) {
            return;
        }
        ViewGroup.LayoutParams params = guidePresenter.getLayoutParams(1);
        // Clicks on the container reach onClick, which passes the container's id to the presenter.
        container.setOnClickListener(this);
        container.addView(guideView, params);

    }

    private void onCloseClick(View v) {

        finish();
    }

    private void onGuideClick(View v) {

        finish();
    }

    private void bringToFrontDelayed() {
        // After 300 ms the task is moved to the front. If that throws, addGuideView is skipped and
        // the guide never appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    am.moveTaskToFront(getTaskId(), 0);
                    addGuideView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 300);
    }

    @Override
    public void finish() {
        super.finish();
        // Removes the exit animation for every path that calls finish().
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {

        if (guidePresenter != null) {
            guidePresenter.onViewClick(v.getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interface_permission_load_control);

        showGuide();

        bringToFrontDelayed();
        // This runs after showGuide but before the delayed attach of the guide view.
        if (guidePresenter != null) {
            guidePresenter.onCreate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (guidePresenter != null) {
            guidePresenter.onDestroy();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With floatType 0, touch events that reach the activity are consumed instead of handled
        // by default.
        if (floatType == 0) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
