package com.dorvarex.lanvivan.setttings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lanvivan.R;
import com.dorvarex.lanvivan.bratadex.context.BasicConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J10: a chosen language is saved and the detail screen is restarted in it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSwitchFragmentTest {

    @After
    public void restore() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        BasicConfig.getInstance().init(app);
    }

    @Test
    public void choosingThaiSavesItAndRestartsTheDetailScreenInThai() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LanguageSwitchFragment.Companion.show(activity.getSupportFragmentManager(), -1);
        shadowOf(Looper.getMainLooper()).idle();
        LanguageSwitchFragment dialog = (LanguageSwitchFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("LanguageSwitchFragment");
        RecyclerView list = dialog.requireView().findViewById(R.id.fragment_share_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);

        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Application app = RuntimeEnvironment.getApplication();
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(app).getInt("fd_ff_language_position", -1));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dorvarex.lanvivan.home.ui.GameDetailActivity", restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("th", BasicConfig.getInstance().getAppContext().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
