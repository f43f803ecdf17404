package com.yy.permission.sdk.permissionguide;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FloatingActivityTest {

    @Test
    public void aClickOnTheShownGuideReachesTheGuide() {
        final View view = new View(RuntimeEnvironment.getApplication());
        view.setId(42);
        final List<Integer> clicks = new ArrayList<>();
        GuideRegistry.getInstance().registerGuide(0, new GuideHolder(0, new FloatingGuide() {
            public void onCreate() { }
            public View getView() { return view; }
            public ViewGroup.LayoutParams getLayoutParams(int viewType) { return null; }
            public void onViewClick(int id) { clicks.add(id); }
            public void onDestroy() { }
        }));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatingActivity.class).putExtra("float_type", 0);
        Robolectric.buildActivity(FloatingActivity.class, intent).setup();

        view.performClick();

        assertEquals(1, clicks.size());
        assertEquals(42, (int) clicks.get(0));
    }
}
