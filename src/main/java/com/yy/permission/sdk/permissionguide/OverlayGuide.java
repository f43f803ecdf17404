package com.yy.permission.sdk.permissionguide;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.permission.core.base.R;
import app.permission.guide.PermissionGuide;
import lib.mobile.permission.core.model.rule.PermissionRule;

import com.yy.permission.sdk.ui.PermissionPopup;
import com.yy.permission.sdk.ui.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflates the overlay guide layout and connects a PermissionPopup to its content, large view and
 * toggle.
 */
public class OverlayGuide implements FloatingGuide {

    private Context context;
    private PermissionPopup popup;
    private View container;
    private PermissionRule permissionItem;

    public OverlayGuide(Context context, PermissionRule permissionItem) {
        this.context = context;
        this.permissionItem = permissionItem;

    }

    @Override
    public void onCreate() {

    }

    private void loadPermissionState() {

        PermissionGuide permissionGuide = new PermissionGuide();
        int code = permissionGuide.getGuideCode(permissionItem);
        List<CharSequence> content = permissionGuide.buildGuideTexts(context, code,
                permissionItem);
        if (content == null) {
            return;
        }
    }

    /**
     * The popup is created before the content lookup, so onDestroy still releases it even when
     * guide_content is missing and nothing is attached.
     */
    private void setupPopup() {
        popup = new PermissionPopup(context);
        List<View> disappearViews = new ArrayList<View>();
        ViewGroup contentView = (ViewGroup) container
                .findViewById(R.id.guide_content);
        if (contentView == null) {
            return;
        }
        View largeView = container.findViewById(R.id.guide_large_view);
        for (int i = 0; i < contentView.getChildCount(); i++) {
            disappearViews.add(contentView.getChildAt(i));
        }
        // The large view is appended after every content child and is also passed on its own.
        disappearViews.add(largeView);
        ToggleButton textView = (ToggleButton) container
                .findViewById(R.id.guide_toggle);
        popup.attachViews(disappearViews, largeView, textView);

    }

    private void createContainer() {
        container = new RelativeLayout(context);
        // Inflating with container as root attaches the layout inside the RelativeLayout, so
        // container stays the outer view.
        LayoutInflater.from(context).inflate(R.layout.layout_overlay_guide, (ViewGroup) container);
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams(int floatType) {
        ViewGroup.LayoutParams params = null;
        // Type 1 gets centred wrap-content FrameLayout params for placement inside an activity.
        // Any other type gets window params: TYPE_PHONE from API 24 (N) on, TYPE_TOAST below it.
        if (floatType == 1) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;

        } else {
            params = new WindowManager.LayoutParams();
            ((WindowManager.LayoutParams) params).type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_TOAST;
        }

        return params;
    }

    @Override
    public View getView() {
        // The container must exist before setupPopup looks up its children. Each call replaces
        // both container and popup.
        createContainer();
        setupPopup();
        loadPermissionState();
        return container;
    }

    @Override
    public void onViewClick(int id) {
        //do nothing
    }

    @Override
    public void onDestroy() {
        // popup stays null if getView was never called.
        if (popup != null) {
            popup.release();
        }
    }
}
