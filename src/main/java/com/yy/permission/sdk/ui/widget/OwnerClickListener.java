/*
 * Click listener that hides the owner's probe window; the removal is posted to the main thread.
 */
package com.yy.permission.sdk.ui.widget;

import android.view.View;

class OwnerClickListener implements View.OnClickListener {
    CheckFloatWindowPermissionView owner;

    @Override
    public void onClick(View v) {
        owner.hide();
    }
}
