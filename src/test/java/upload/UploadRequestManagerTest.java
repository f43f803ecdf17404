package upload;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import tv.athena.filetransfer.api.DownloadTaskInfo;
import tv.athena.filetransfer.api.UploadInfo;
import tv.athena.filetransfer.impl.iface.IDownloadRequestCallback;
import upload.queue.UploadRequestManager;
import upload.task.DownloadTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UploadRequestManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void filesUploadAndASixthTaskWaitsForAFreeSlot() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger arrived = new AtomicInteger();
        List<String> bodies = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        java.util.Set<String> seen = java.util.concurrent.ConcurrentHashMap.newKeySet();
        server.createContext("/up", exchange -> {
            // A transport-level retry of the same upload is not a new task: count each upload once.
            if (seen.add(exchange.getRequestURI().getQuery())) {
                arrived.incrementAndGet();
            }
            try (InputStream in = exchange.getRequestBody()) {
                bodies.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] answer = "stored".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        int port = server.getAddress().getPort();
        try {
            File file = tmp.newFile("log.txt");
            Files.write(file.toPath(), "log line".getBytes(StandardCharsets.UTF_8));
            CountDownLatch done = new CountDownLatch(6);
            List<String> results = new CopyOnWriteArrayList<>();
            UploadRequestManager manager = new UploadRequestManager(new IDownloadRequestCallback() {
                @Override
                public void onSuccess(String url, String result) {
                    results.add(result);
                    done.countDown();
                }

                @Override
                public void onFailure(String url, String message) {
                    results.add("failed " + message);
                    done.countDown();
                }

                @Override
                public void onProgress(String url, int progress) {
                }
            });
            // Two host names, so OkHttp's own limit of five calls per host doesn't hide the manager's.
            for (int i = 0; i < 6; i++) {
                String url = "http://" + (i % 2 == 0 ? "127.0.0.1" : "localhost") + ":" + port + "/up?n=" + i;
                UploadInfo info = new UploadInfo(url,
                        Collections.singletonList(new UploadInfo.UploadFile(file.getPath(), "text/plain", "log", "log.txt")),
                        Collections.singletonMap("uid", "7"), Collections.singletonMap("X-Test", "1"));
                manager.enqueue(new DownloadTask(info, new DownloadTaskInfo(url, "", "", false, 0)));
            }
            for (int i = 0; i < 250 && arrived.get() < 5; i++) {
                Thread.sleep(20);
            }
            Thread.sleep(300);
            assertEquals(5, arrived.get());
            release.countDown();
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertEquals(6, arrived.get());
            assertEquals(Collections.nCopies(6, "stored"), results);
            assertTrue(bodies.get(0), bodies.get(0).contains("filename=\"log.txt\"") && bodies.get(0).contains("log line")
                    && bodies.get(0).contains("name=\"uid\""));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void cancelStopsEveryUploadToTheSameUrl() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger arrived = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/up", exchange -> {
            arrived.incrementAndGet();
            try (InputStream in = exchange.getRequestBody()) {
                in.readAllBytes();
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/up";
        try {
            File file = tmp.newFile("log.txt");
            CountDownLatch done = new CountDownLatch(2);
            List<String> results = new CopyOnWriteArrayList<>();
            UploadRequestManager manager = new UploadRequestManager(new IDownloadRequestCallback() {
                @Override
                public void onSuccess(String url, String result) {
                    results.add("stored");
                    done.countDown();
                }

                @Override
                public void onFailure(String url, String message) {
                    results.add("failed");
                    done.countDown();
                }

                @Override
                public void onProgress(String url, int progress) {
                }
            });
            for (int i = 0; i < 2; i++) {
                UploadInfo info = new UploadInfo(url,
                        Collections.singletonList(new UploadInfo.UploadFile(file.getPath(), "text/plain", "log", "log.txt")),
                        Collections.emptyMap(), Collections.emptyMap());
                manager.enqueue(new DownloadTask(info, new DownloadTaskInfo(url, "", "", false, 0)));
            }
            for (int i = 0; i < 250 && arrived.get() < 2; i++) {
                Thread.sleep(20);
            }
            manager.cancel(url);
            release.countDown();
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertEquals(Collections.nCopies(2, "failed"), results);
        } finally {
            server.stop(0);
        }
    }
}
