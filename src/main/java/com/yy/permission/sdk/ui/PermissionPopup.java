package com.yy.permission.sdk.ui;

import android.content.Context;
import android.view.View;

import com.yy.permission.sdk.ui.widget.ToggleButton;

import java.util.List;

/**
 * Drives the overlay guide's demo: a tap on the toggle flips it and swaps the guide's small
 * content for its large view.
 */
public class PermissionPopup {

    private final Context context;
    private List<View> disappearViews;
    private View largeView;
    private ToggleButton toggle;
    private boolean expanded;

    public PermissionPopup(Context context) {
        this.context = context;
    }

    public void attachViews(List<View> disappearViews, View largeView, ToggleButton toggle) {
        this.disappearViews = disappearViews;
        this.largeView = largeView;
        this.toggle = toggle;
        if (toggle != null) {
            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setExpanded(!expanded);
                }
            });
        }
    }

    private void setExpanded(boolean expand) {
        expanded = expand;
        if (disappearViews != null) {
            for (View view : disappearViews) {
                if (view != null && view != largeView) {
                    view.setVisibility(expand ? View.INVISIBLE : View.VISIBLE);
                }
            }
        }
        if (largeView != null) {
            largeView.setVisibility(expand ? View.VISIBLE : View.GONE);
        }
        if (toggle != null) {
            toggle.setFraction(expand ? 1f : 0f);
        }
    }

    public void release() {
        if (toggle != null) {
            toggle.setOnClickListener(null);
        }
        disappearViews = null;
        largeView = null;
        toggle = null;
    }
}
