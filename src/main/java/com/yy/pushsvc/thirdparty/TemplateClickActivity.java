package com.yy.pushsvc.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yy.pushsvc.YYPush;

/**
 * Target of a template notification whose class could not be loaded: opens the app's launch
 * activity with the click extras (the "skiplink" JSON) and closes.
 */
public class TemplateClickActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            if (getIntent().getExtras() != null) {
                launch.putExtras(getIntent().getExtras());
            }
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(YYPush.getInstace().checkClickIntent(launch));
        }
        finish();
    }
}
