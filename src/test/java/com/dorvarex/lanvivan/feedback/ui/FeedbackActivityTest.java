package com.dorvarex.lanvivan.feedback.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lanvivan.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;
import tv.athena.util.AppStorage;
import tv.athena.util.BackendUrl;

/** J11: the feedback form refuses an empty description and uploads a full one with its picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void clearBackend() {
        System.clearProperty(BackendUrl.PROPERTY);
    }

    @Test
    public void emptyDescriptionCannotBeSubmitted() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        View submit = activity.findViewById(R.id.fd_ff_feedback_submit_bt);
        assertEquals(View.INVISIBLE, submit.getVisibility());
        EditText description = activity.findViewById(R.id.fd_ff_feedback_des_tv);
        description.setText("crash");
        assertEquals(View.VISIBLE, submit.getVisibility());
        description.setText("");
        assertEquals(View.INVISIBLE, submit.getVisibility());
    }

    @Test
    public void fullFeedbackWithAPictureIsUploadedAndTheScreenCloses() throws Exception {
        File uploads = tmp.newFolder("uploads");
        BackendServer server = BackendServer.start(0, new File("stubs/backend/data"), uploads);
        System.setProperty(BackendUrl.PROPERTY, server.baseUrl());
        try {
            FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            FeedbackMainFragment form = (FeedbackMainFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(FeedbackMainFragment.TAG);

            // Picking a picture copies it into the cache's image folder (created on first use) and shows it.
            Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.RED);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
            Uri uri = Uri.parse("content://media/external/images/media/7");
            byte[] bytes = png.toByteArray();
            shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
            form.onActivityResult(FeedbackMainFragment.REQUEST_GET_IMAGE, Activity.RESULT_OK, new Intent().setData(uri));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.group_photo0).getVisibility());
            File[] saved = new File(AppStorage.INSTANCE.cacheDir(activity), "image").listFiles();
            assertEquals(1, saved == null ? 0 : saved.length);

            // The type chosen in its dialog ("Suggestions") heads the content.
            activity.findViewById(R.id.selectTypeTv).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView types = ((DialogFragment) form.getChildFragmentManager().findFragmentByTag("FeedbackSwitchFragment"))
                    .requireView().findViewById(R.id.fragment_share_rv);
            types.measure(0, 0);
            types.layout(0, 0, 1080, 1000);
            types.getChildAt(2).performClick();
            ((EditText) activity.findViewById(R.id.fd_ff_feedback_des_tv)).setText("the game stutters");
            ((EditText) activity.findViewById(R.id.fd_ff_feedback_email_tv)).setText("me@mail.test");
            activity.findViewById(R.id.fd_ff_feedback_submit_bt).performClick();
            assertTrue(activity.isFinishing());

            File fields = null;
            for (int i = 0; i < 500 && fields == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                File[] found = uploads.listFiles((d, n) -> n.endsWith(".png.fields"));
                if (found != null && found.length > 0) {
                    fields = found[0];
                }
                Thread.sleep(10);
            }
            assertNotNull("no picture uploaded", fields);
            String text = new String(Files.readAllBytes(fields.toPath()), StandardCharsets.UTF_8);
            assertTrue(text, text.contains("content=Suggestions:the game stutters"));
            assertTrue(text, text.contains("contact=me@mail.test"));
            assertTrue(new File(fields.getPath().replace(".fields", "")).length() > 0);
        } finally {
            server.stop();
        }
    }
}
