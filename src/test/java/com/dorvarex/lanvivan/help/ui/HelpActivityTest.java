package com.dorvarex.lanvivan.help.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lanvivan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;
import tv.athena.util.BackendUrl;

/** J12: the help screen lists the server's help items. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void listsTheServersItems() throws Exception {
        BackendServer server = BackendServer.start(0, new File("stubs/backend/data"), tmp.newFolder("uploads"));
        System.setProperty(BackendUrl.PROPERTY, server.baseUrl());
        try {
            HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.activity_help_rv_container);
            for (int i = 0; i < 500 && list.getAdapter().getItemCount() < 4; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(4, list.getAdapter().getItemCount());
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            TextView title = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.help_rv_item_tv_title);
            assertEquals("The frame rate did not change", title.getText().toString());
            assertEquals("Help", ((TextView) activity.findViewById(R.id.titleName)).getText().toString());
        } finally {
            System.clearProperty(BackendUrl.PROPERTY);
            server.stop();
        }
    }

    /** Without a reachable server the screen stays open with an empty list. */
    @Test
    public void aFailedFetchLeavesTheListEmpty() throws Exception {
        List<Throwable> uncaught = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(uncaught::add);
        System.setProperty(BackendUrl.PROPERTY, "http://127.0.0.1:1");
        try {
            HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
            for (int i = 0; i < 500 && uncaught.isEmpty() && ShadowLog.getLogsForTag("HelpListViewModel").isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("[]", uncaught.toString());
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.activity_help_rv_container)).getAdapter().getItemCount());
        } finally {
            System.clearProperty(BackendUrl.PROPERTY);
            RxJavaPlugins.reset();
        }
    }
}
