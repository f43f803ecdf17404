/*
 * Base activity that sends activity results through an interceptor and keeps itself subscribed to
 * Sly while alive. onCreate builds the interceptor and subscribes. onActivityResult asks the
 * interceptor first and passes the result to the superclass only when it returns false. onDestroy
 * releases the interceptor and unsubscribes.
 */
package tv.athena.platform.components;

import android.content.Intent;
import android.os.Bundle;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import tv.athena.core.interceptor.ActivityResultInterceptor;
import tv.athena.core.sly.Sly;

public abstract class AeBaseActivity extends RxAppCompatActivity {
    private ActivityResultInterceptor activityResultInterceptor;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Relies on onCreate having already set the interceptor field.
        if (activityResultInterceptor.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityResultInterceptor = ActivityResultInterceptor.Factory.create();
        Sly.Companion.subscribe(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activityResultInterceptor.onDestroy();
        Sly.Companion.unSubscribe(this);
    }
}
