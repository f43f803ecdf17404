package tv.athena.filetransfer;

import com.sun.net.httpserver.HttpHandler;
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
public class ChunkedResumeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final byte[] FILE = "0123456789abcdefghij".getBytes(StandardCharsets.UTF_8);

    /** A resumed answer without Content-Length (chunked) is read, not taken for an already whole file. */
    @Test
    public void aChunkedRestIsAppendedBeforeSuccess() throws Exception {
        assertPartFileResumesToTheWholeFile(exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            exchange.sendResponseHeaders(206, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(Arrays.copyOfRange(FILE, from, FILE.length));
            }
        });
    }

    /** A resume answered 200 with the whole file (Range ignored) replaces the part file, not appended to it. */
    @Test
    public void aResumeAnsweredWithTheWholeFileDoesNotAppendIt() throws Exception {
        assertPartFileResumesToTheWholeFile(exchange -> {
            exchange.sendResponseHeaders(200, FILE.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(FILE);
            }
        });
    }

    /** Resumes an 8-byte part file from a server answering with the handler; the saved file must be FILE. */
    private void assertPartFileResumesToTheWholeFile(HttpHandler handler) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", handler);
        server.start();
        try {
            File dir = tmp.newFolder("dl");
            Files.write(new File(dir, "f.bin.tmp").toPath(), Arrays.copyOf(FILE, 8));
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
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/file";
            manager.dispatchTask(new DownloadTask(url, new DownloadTaskInfo(url, dir.getPath(), "f.bin", true, 0)));
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertEquals(new String(FILE, StandardCharsets.UTF_8),
                    new String(Files.readAllBytes(new File(dir, "f.bin").toPath()), StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
    }
}
