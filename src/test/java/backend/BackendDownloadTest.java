package backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.net.transfer.download.task.DownloadTask;
import tv.athena.filetransfer.api.DownloadTaskInfo;
import tv.athena.filetransfer.impl.download.DownloadRequestManager;
import tv.athena.filetransfer.impl.iface.IDownloadRequestCallback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

/** A file downloads from the backend stand-in, resuming after the part already saved. */
@RunWith(RobolectricTestRunner.class)
public class BackendDownloadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aPartlySavedFileResumesToTheServedFile() throws Exception {
        File data = new File("stubs/backend/data");
        byte[] served = Files.readAllBytes(new File(data, "files/sample.txt").toPath());
        BackendServer backend = BackendServer.start(0, data, tmp.newFolder("uploads"));
        try {
            File dir = tmp.newFolder("dl");
            Files.write(new File(dir, "sample.txt.tmp").toPath(), Arrays.copyOf(served, 10));
            CountDownLatch done = new CountDownLatch(1);
            DownloadRequestManager manager = new DownloadRequestManager(new IDownloadRequestCallback() {
                @Override
                public void onSuccess(String url, String result) {
                    done.countDown();
                }

                @Override
                public void onFailure(String url, String message) {
                }

                @Override
                public void onProgress(String url, int progress) {
                }
            });
            String url = backend.baseUrl() + "/files/sample.txt";
            manager.dispatchTask(new DownloadTask(url, new DownloadTaskInfo(url, dir.getPath(), "sample.txt", true, 0)));
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertArrayEquals(served, Files.readAllBytes(new File(dir, "sample.txt").toPath()));
        } finally {
            backend.stop();
        }
    }
}
