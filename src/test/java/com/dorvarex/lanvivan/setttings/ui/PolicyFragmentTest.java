package com.dorvarex.lanvivan.setttings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.dorvarex.lanvivan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J9: the policy page loads the URL it is given and its back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class PolicyFragmentTest {

    @Test
    public void loadsItsPageAndBackClosesIt() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PolicyFragment policy = new PolicyFragment();
        Bundle args = new Bundle();
        args.putString("keyPolicy", "https://m.app-site.example/ff/privacy");
        policy.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, policy, "policy").commitNow();

        WebView web = policy.requireView().findViewById(R.id.fd_policy_fm_web_view);
        assertEquals("https://m.app-site.example/ff/privacy", shadowOf(web).getLastLoadedUrl());

        policy.requireView().findViewById(R.id.backBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("policy"));
    }
}
