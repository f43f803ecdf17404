package com.yy.permission.sdk.action;

import android.app.Application;
import android.provider.Settings;

import com.app.permission.core.engine.RuleParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

import lib.mobile.permission.core.model.rule.PermissionRule;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ActionChainTest {

    @After
    public void tearDown() {
        ShadowSettings.reset();
    }

    @Test
    public void theChainRunsEachRuleAndFailsOnAMissingLastPermission() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        List<PermissionRule> rules = new RuleParser().parse("{\"rules\":[{\"code\":1},{\"code\":12,"
                + "\"repairActions\":[{\"request\":{\"action\":\"android.settings.ACCESSIBILITY_SETTINGS\"}}]}]}").getRules();
        final List<String> seen = new ArrayList<>();
        new ActionChain(app, rules).start(new ActionChain.ActionChainListener() {
            public void onStart(PermissionRule rule) { }
            public void onItemDone(PermissionRule rule, boolean ok, int code) { seen.add(rule.getCode() + ":" + ok + ":" + code); }
            public void onProgress(int progress) { }
            public void onFinished(boolean ok) { seen.add("finished:" + ok); }
        });

        // Overlay is granted (0); accessibility is off and its settings screen does not resolve (1).
        assertEquals("[1:true:0, 12:false:1, finished:false]", seen.toString());
    }
}
