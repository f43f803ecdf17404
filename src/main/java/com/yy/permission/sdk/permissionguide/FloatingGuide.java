package com.yy.permission.sdk.permissionguide;

import android.view.View;
import android.view.ViewGroup;

/**
 * Callbacks that FloatingActivity drives on a registered guide. getView supplies the view it
 * shows.
 */
public interface FloatingGuide {

    void onCreate();

    View getView();

    ViewGroup.LayoutParams getLayoutParams(int viewType);

    void onViewClick(int id);

    void onDestroy();
}
