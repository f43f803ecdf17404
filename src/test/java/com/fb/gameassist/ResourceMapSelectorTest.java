package com.fb.gameassist;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.fb.gameassist.pubgmobile.PubgSharePrefManager;
import com.fb.gameassist.pubgmobile.view.PUBGResourceMapSelectorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ResourceMapSelectorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tickingALootKindSavesItAndUnselectAllClearsIt() {
        PUBGResourceMapSelectorView selector = new PUBGResourceMapSelectorView(app);
        selector.show();
        selector.setMapType("erangel");
        selector.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        selector.layout(0, 0, selector.getMeasuredWidth(), selector.getMeasuredHeight());
        shadowOf(getMainLooper()).idle();

        RecyclerView list = selector.findViewById(R.id.resMapList);
        CheckBox weapons = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.resCheckBox);
            if (box.getText().toString().equals(app.getString(R.string.assist_res_weapon))) weapons = box;
        }
        PubgSharePrefManager prefs = PubgSharePrefManager.Companion.getInstance(app);
        assertFalse(prefs.isMapResourceSelected("erangel", "weapon", false));

        weapons.performClick();
        assertTrue(prefs.isMapResourceSelected("erangel", "weapon", false));

        selector.findViewById(R.id.resUnselectAll).performClick();
        assertFalse(prefs.isMapResourceSelected("erangel", "weapon", true));
        assertFalse(prefs.isMapResourceSelected("erangel", "vehicle", true));
    }
}
