package tv.athena.filetransfer;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.net.transfer.download.task.DownloadTask;
import tv.athena.filetransfer.api.DownloadTaskInfo;
import tv.athena.filetransfer.impl.download.DownloadRequestManager;
import tv.athena.filetransfer.impl.iface.IDownloadRequestCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadRequestManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final byte[] FILE = "0123456789abcdefghij".getBytes(StandardCharsets.UTF_8);

    @Test
    public void failedAnswersFreeTheirSlotsAndAPartFileResumesToTheWholeFile() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/missing", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.createContext("/file", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            byte[] rest = Arrays.copyOfRange(FILE, from, FILE.length);
            exchange.sendResponseHeaders(from == 0 ? 200 : 206, rest.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(rest);
            }
        });
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            CountDownLatch failures = new CountDownLatch(5);
            CountDownLatch done = new CountDownLatch(1);
            String[] saved = new String[1];
            DownloadRequestManager manager = new DownloadRequestManager(new IDownloadRequestCallback() {
                @Override
                public void onSuccess(String url, String result) {
                    saved[0] = result;
                    done.countDown();
                }

                @Override
                public void onFailure(String url, String message) {
                    failures.countDown();
                }

                @Override
                public void onProgress(String url, int progress) {
                }
            });
            File dir = tmp.newFolder("dl");
            Files.write(new File(dir, "f.bin.tmp").toPath(), Arrays.copyOf(FILE, 8));

            // Five failing downloads fill every slot; the sixth waits for one to be freed.
            for (int i = 0; i < 5; i++) {
                String url = base + "/missing?" + i;
                manager.dispatchTask(new DownloadTask(url, new DownloadTaskInfo(url, dir.getPath(), "m" + i, false, 0)));
            }
            String url = base + "/file";
            manager.dispatchTask(new DownloadTask(url, new DownloadTaskInfo(url, dir.getPath(), "f.bin", true, 0)));

            assertTrue(failures.await(5, TimeUnit.SECONDS));
            assertTrue("the waiting download never started", done.await(5, TimeUnit.SECONDS));
            assertEquals(new File(dir, "f.bin").getPath(), saved[0]);
            assertEquals(new String(FILE, StandardCharsets.UTF_8),
                    new String(Files.readAllBytes(new File(dir, "f.bin").toPath()), StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
    }
}
