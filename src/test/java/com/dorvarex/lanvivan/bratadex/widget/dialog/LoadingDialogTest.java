package com.dorvarex.lanvivan.bratadex.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorvarex.lanvivan.bratadex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void showsTheLoadingAnimationWithItsText() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog.Builder().text("Loading").build();
        dialog.show(activity.getSupportFragmentManager(), "loading");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.getDialog().isShowing());
        View view = dialog.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.svga_loading).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.progress_loading).getVisibility());
        assertEquals("Loading", ((TextView) view.findViewById(R.id.text_content)).getText().toString());
    }
}
