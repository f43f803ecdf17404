package com.permission.core.base.delegate;

import android.content.Intent;

/**
 * Lifecycle calls a host Activity forwards to a helper that is not itself an Activity.
 */
public interface LifecycleDelegate {
    void onNewIntent(Intent data);

    void onDestroy();

    void onRestart();
}
