package com.dorvarex.lanvivan.setttings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvarex.lanvivan.R;
import com.dorvarex.lanvivan.webview.JsSupportWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J8: the settings screen shows About with the version, the terms/privacy pages, sharing and the Facebook page. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void settingsShowsVersionAndOpensTermsAndPrivacyPages() {
        SettingsActivity activity = open();
        assertEquals("2.1.0", ((TextView) activity.findViewById(R.id.about_app_version)).getText().toString());
        assertEquals("About", ((TextView) activity.findViewById(R.id.titleName)).getText().toString());

        activity.findViewById(R.id.about_terms_of_service_container).performClick();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(JsSupportWebActivity.class.getName(), terms.getComponent().getClassName());
        assertTrue(terms.getStringExtra("yyweburl"), terms.getStringExtra("yyweburl").endsWith("/ff/terms"));

        activity.findViewById(R.id.about_privacy_policy_container).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertTrue(privacy.getStringExtra("yyweburl"), privacy.getStringExtra("yyweburl").endsWith("/ff/privacy"));
    }

    @Test
    public void shareOpensTheShareDialog() {
        SettingsActivity activity = open();
        activity.findViewById(R.id.about_terms_of_share_container).performClick();
        Fragment about = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        about.getChildFragmentManager().executePendingTransactions();
        assertNotNull(about.getChildFragmentManager().findFragmentByTag(ShareDialogFragment.TAG));
    }

    /** Taps target (0 WhatsApp, 4 Copy link) in the share dialog About opens. */
    private static void shareTo(SettingsActivity activity, int target) {
        activity.findViewById(R.id.about_terms_of_share_container).performClick();
        Fragment about = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        about.getChildFragmentManager().executePendingTransactions();
        Fragment dialog = about.getChildFragmentManager().findFragmentByTag(ShareDialogFragment.TAG);
        ((ViewGroup) dialog.requireView().findViewById(R.id.web_share_targets)).getChildAt(target).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareSendsTheStoreLinkToWhatsAppAndCopyLinkPutsItOnTheClipboard() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        SettingsActivity activity = open();
        String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();

        shareTo(activity, 0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(link, sent.getStringExtra(Intent.EXTRA_TEXT));

        shareTo(activity, 4);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void followOpensThePageInTheInstalledFacebookApp() {
        // The version check reads the Facebook app's version (it read another package's before).
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = 40000;
        shadowOf(app.getPackageManager()).installPackage(facebook);

        SettingsActivity activity = open();
        activity.findViewById(R.id.about_terms_of_follow_container).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/ExamplePage/", page.getDataString());
    }

    @Test
    public void followWithoutFacebookOpensThePageInTheBrowser() {
        SettingsActivity activity = open();
        activity.findViewById(R.id.about_terms_of_follow_container).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.facebook.com/ExamplePage/", page.getDataString());
    }
}
