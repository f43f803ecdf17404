package com.dorvarex.lanvivan.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lanvivan.R;
import com.dorvarex.lanvivan.assist.plugin.ConfigItem;
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref;
import com.dorvarex.lanvivan.home.adapter.GfxConfigAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J3: choices in the editor, with the conflict rules, are saved for the writer. */
@RunWith(RobolectricTestRunner.class)
public class GfxConfigActivityTest {

    private static ConfigItem item(GfxConfigAdapter adapter, String key) {
        for (ConfigItem it : adapter.getDatas()) {
            if (it.getKey().equals(key)) return it;
        }
        throw new AssertionError(key);
    }

    @Test
    public void lowGraphicsLocksShadowAndTextureAndIsSaved() {
        MultiProcessSharedPref.Companion.getInstance().putBoolean("graphics_ab_enabled", true);
        ActivityController<GfxConfigActivity> controller = Robolectric.buildActivity(GfxConfigActivity.class).setup();
        GfxConfigActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        GfxConfigAdapter adapter = (GfxConfigAdapter) list.getAdapter();
        item(adapter, "KEY_SHADOW_INT").setValue(3);

        int graphicsRow = adapter.getDatas().indexOf(item(adapter, "KEY_GRAPHICS"));
        Spinner spinner = list.findViewHolderForAdapterPosition(graphicsRow).itemView.findViewById(R.id.gfx_config_item_spinner);
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, item(adapter, "KEY_SHADOW_INT").getValue());
        assertFalse(item(adapter, "KEY_SHADOW_INT").getEnabled());
        assertEquals(0, item(adapter, "KEY_TEXTURE_QUATITY").getValue());
        assertFalse(item(adapter, "KEY_TEXTURE_QUATITY").getEnabled());
        assertTrue(item(adapter, "KEY_FPS").getEnabled());

        controller.pause().stop();
        SharedPreferences prefs = activity.getSharedPreferences("ConfigShare", 0);
        assertEquals(1, prefs.getInt("KEY_GRAPHICS", -1));
        assertEquals(0, prefs.getInt("KEY_SHADOW_INT", -1));
    }
}
