package com.yy.permission.sdk.onekeyfixpermissions;

import android.app.Activity;

import com.app.permission.core.engine.RuleParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OneKeyFixManagerTest {

    @Test(timeout = 20000)
    public void fixNextEndsWhenEveryTaskIsAlreadyFixed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OneKeyFixManager manager = new OneKeyFixManager(activity,
                new RuleParser().parse("{\"rules\":[{\"code\":3},{\"code\":1}]}").getRules(), 0, "t", new PermissionChecker() {
            @Override
            public boolean get(int permission) {
                return true;
            }

            @Override
            public void onResult(int permission, boolean result) {
            }
        });

        manager.fixNext(false);

        assertEquals(2, manager.getTaskCount());
    }
}
