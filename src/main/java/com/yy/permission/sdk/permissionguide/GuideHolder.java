package com.yy.permission.sdk.permissionguide;

import android.view.View;

public class GuideHolder {

    private View view;
    private FloatingGuide guide;

    public GuideHolder(int guideType, FloatingGuide guide) {
        this.guide = guide;
    }

    public FloatingGuide getGuide() {
        return guide;
    }

    /**
     * Asks the guide again on every call. The stored view is returned only when guide is null.
     */
    public View getView() {

        if (guide != null) {
            view = guide.getView();
        }
        return view;
    }
}
