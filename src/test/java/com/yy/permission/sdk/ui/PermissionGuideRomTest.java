package com.yy.permission.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.permission.core.engine.RuleParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import app.permission.guide.PermissionGuide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuideRomTest {

    @After
    public void tearDown() {
        ShadowSystemProperties.reset();
    }

    @Test
    public void anOverlayRuleOnMiuiV8OpensTheSimpleMiuiGuide() {
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V8");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new PermissionGuide().showGuide(activity, new RuleParser().parse("{\"rules\":[{\"type\":1}]}").getRules().get(0));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MIUIGuideActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("guide_type", -1));
        MIUIGuideActivity guide = Robolectric.buildActivity(MIUIGuideActivity.class, started).setup().get();
        assertEquals(View.VISIBLE, guide.findViewById(com.permission.core.base.R.id.guide_simple).getVisibility());
    }
}
