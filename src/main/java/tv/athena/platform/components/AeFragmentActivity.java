/*
 * Fragment-based base activity with the same result routing as the app-compat base activity. It
 * also lets callers register result callbacks on its interceptor. onCreate creates the interceptor
 * and subscribes to Sly, onActivityResult gives the interceptor the first chance to consume a
 * result, and onDestroy releases the interceptor and unsubscribes.
 */
package tv.athena.platform.components;

import android.content.Intent;
import android.os.Bundle;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import tv.athena.core.interceptor.ActivityResultCallback;
import tv.athena.core.interceptor.ActivityResultInterceptor;
import tv.athena.core.sly.Sly;

public abstract class AeFragmentActivity extends RxFragmentActivity {

    private ActivityResultInterceptor activityResultInterceptor;

    /**
     * Registers the callback with the interceptor created in onCreate, so it must be called after
     * onCreate and before onDestroy.
     */
    public void registerActivityResultCallback(ActivityResultCallback callback) {
        activityResultInterceptor.registerActivityResultInterceptor(callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A true return means the result was consumed, and the superclass never sees it.
        if (activityResultInterceptor.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityResultInterceptor = ActivityResultInterceptor.Factory.create();
        Sly.Companion.subscribe(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityResultInterceptor.onDestroy();
        Sly.Companion.unSubscribe(this);
    }
}
