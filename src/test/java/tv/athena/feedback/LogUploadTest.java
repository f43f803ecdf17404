package tv.athena.feedback;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import backend.BackendServer;
import tv.athena.core.axis.Axis;
import tv.athena.feedback.api.FeedbackData;
import tv.athena.feedback.api.IFeedbackService;
import tv.athena.feedback.hide.logupload.LogUploadTask;
import tv.athena.util.BackendUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A feedback zips the app's logs and uploads the zip with its message to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void clearBackend() {
        System.clearProperty(BackendUrl.PROPERTY);
    }

    @Test
    public void logsAreZippedAndUploaded() throws Exception {
        File uploads = tmp.newFolder("uploads");
        BackendServer backend = BackendServer.start(0, new File("stubs/backend/data"), uploads);
        System.setProperty(BackendUrl.PROPERTY, backend.baseUrl());
        try {
            Context context = RuntimeEnvironment.getApplication();
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
            File logDir = LogUploadTask.logDir(context);
            logDir.mkdirs();
            Files.write(new File(logDir, "app.log").toPath(), "first line\nsecond line\n".getBytes(StandardCharsets.UTF_8));

            Axis.Companion.getService(IFeedbackService.class).sendFeedback(new FeedbackData("it crashed", "me@mail.test"));

            File zip = null;
            for (int i = 0; i < 500 && zip == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                File[] zips = uploads.listFiles((d, n) -> n.endsWith(".zip"));
                if (zips != null && zips.length > 0 && new File(zips[0].getPath() + ".fields").exists()) {
                    zip = zips[0];
                }
                Thread.sleep(10);
            }
            assertNotNull("no zip uploaded", zip);
            Map<String, String> entries = new HashMap<>();
            try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
                for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                    entries.put(e.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
            assertEquals("first line\nsecond line\n", entries.get("app.log"));
            String fields = new String(Files.readAllBytes(new File(zip.getPath() + ".fields").toPath()), StandardCharsets.UTF_8);
            assertTrue(fields, fields.contains("content=it crashed"));
        } finally {
            backend.stop();
        }
    }
}
