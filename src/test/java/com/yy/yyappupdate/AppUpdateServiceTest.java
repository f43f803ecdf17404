package com.yy.yyappupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.yy.yyappupdate.callback.ProgressCallback;
import com.yy.yyappupdate.callback.ResultCallback;
import com.yy.yyappupdate.callback.StatusCallback;
import com.yy.yyappupdate.callback.info.ErrorInfo;
import com.yy.yyappupdate.callback.info.FileInfo;
import com.yy.yyappupdate.callback.info.ProgressInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Drives AppUpdateService against a small update server on 127.0.0.1, reached through the
 * lanvivan.backend setting.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateServiceTest {
    private static final String APK_PATH = "/files/lanvivan-2.0.0.apk";

    private HttpServer server;
    private Context context;
    private byte[] apk;
    private volatile boolean updateAvailable = true;
    private volatile boolean rangeIgnored = false;
    private final List<Map<String, String>> checks = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    private final List<String> apkRanges = Collections.synchronizedList(new ArrayList<>());
    private TimeZone savedZone;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        savedZone = TimeZone.getDefault();
        apk = new byte[20000];
        new Random(7).nextBytes(apk);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/check4update", ex -> {
            checks.add(query(ex));
            if (!updateAvailable) {
                reply(ex, 204, null);
                return;
            }
            int port = server.getAddress().getPort();
            reply(ex, 200, ("{\"description\":{\"link\":\"http%3A%2F%2Fexample.org%2Fnews\","
                + "\"note\":\"Faster%20start\"},\"r\":\"app7\",\"updateInfo\":\"/cfg/update.xml\","
                + "\"cdnl\":\"127.0.0.1:" + port + "\",\"isPopup\":1}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/cfg/update.xml", ex -> reply(ex, 200,
            ("<update version=\"2.0.0\"><apk url=\"" + APK_PATH + "\" hash=\"{MD5}" + md5(apk)
                + "\"/></update>").getBytes(StandardCharsets.UTF_8)));
        server.createContext(APK_PATH, ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            apkRanges.add(range);
            int from = 0;
            if (range != null && range.startsWith("bytes=") && !rangeIgnored) {
                from = Integer.parseInt(range.substring(6, range.length() - 1));
            }
            byte[] rest = new byte[apk.length - from];
            System.arraycopy(apk, from, rest, 0, rest.length);
            reply(ex, from > 0 ? 206 : 200, rest);
        });
        server.createContext("/report", ex -> {
            reports.add(query(ex));
            reply(ex, 200, new byte[0]);
        });
        server.start();
        System.setProperty("lanvivan.backend", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        AppUpdateService.INSTANCE.unInit();
        System.clearProperty("lanvivan.backend");
        TimeZone.setDefault(savedZone);
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.getRequestBody().close();
        ex.sendResponseHeaders(code, body == null ? -1 : (body.length == 0 ? -1 : body.length));
        if (body != null && body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
        }
        ex.close();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void init(String appKey) {
        AppUpdateService.INSTANCE.init(new UpdateConfig2.Builder(context)
            .setProductId("lanvivan")
            .setSourceVersion("1.0.0")
            .setAppKey(appKey)
            .build());
    }

    private int[] check() throws Exception {
        final int[] code = {-1};
        final String[] note = new String[1];
        AppUpdateService.INSTANCE.appUpdateQuery(1, 1, new ResultCallback() {
            @Override
            public void onResult(int resultCode, FileInfo result) {
                note[0] = result.getPath();
                code[0] = resultCode;
            }
        });
        waitFor(() -> code[0] != -1);
        lastNote = note[0];
        return code;
    }

    private String lastNote;

    private File apkFile() {
        return new File(Environment.getExternalStorageDirectory(),
            "yyupdate/" + context.getPackageName() + "_2_0_0.apk");
    }

    private void writeTmp(byte[] head) throws IOException {
        File tmp = new File(apkFile().getPath() + ".tmp");
        tmp.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(tmp)) {
            os.write(head);
        }
    }

    /** Downloads after a check; returns {success, code} and collects the progress pairs. */
    private Object[] download(final List<long[]> progress) throws Exception {
        final Object[] result = new Object[2];
        assertTrue(AppUpdateService.INSTANCE.downloadApk(new ProgressCallback() {
            @Override
            public void onProgress(long done, long total) {
                progress.add(new long[] {done, total});
            }

            @Override
            public void onConfigResult(int res, String apkUrl) {
            }

            @Override
            public void onFinish(boolean ok, int resultCode, ProgressInfo info) {
                result[0] = ok;
                result[1] = resultCode;
            }

            @Override
            public void onFail(int errorCode, String msg) {
            }
        }));
        waitFor(() -> result[1] != null);
        return result;
    }

    @Test
    public void checkAnswersUpdateAvailable() throws Exception {
        init("device-1");
        assertEquals(200, check()[0]);
        assertEquals("Faster start", lastNote);
        assertEquals("lanvivan", checks.get(0).get("pid"));
        assertEquals("1.0.0", checks.get(0).get("sv"));
    }

    @Test
    public void checkWithoutUpdateAnswers204AndSendsNoReport() throws Exception {
        updateAvailable = false;
        init("device-1");
        assertEquals(204, check()[0]);
        assertTrue(reports.isEmpty());
    }

    @Test
    public void checkSendsTheDeviceIdEncodedOnce() throws Exception {
        init("dev 1&x");
        check();
        assertEquals("dev 1&x", checks.get(0).get("uinfo_mc"));
    }

    @Test
    public void checkTimeUsesTheTwentyFourHourClock() throws Exception {
        // A zone where it is now mid-afternoon, when a 12-hour clock would say 03 or 04.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = 15 - utcHour;
        if (offset > 12) {
            offset -= 24;
        } else if (offset < -12) {
            offset += 24;
        }
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        init("device-1");
        check();
        String t = checks.get(0).get("t");
        assertTrue(t, Integer.parseInt(t.substring(8, 10)) >= 13);
    }

    @Test
    public void downloadResumesFromPartialFileAndPassesMd5() throws Exception {
        init("device-1");
        check();
        writeTmp(java.util.Arrays.copyOf(apk, 5000));
        Object[] result = download(new ArrayList<>());
        assertEquals(true, result[0]);
        assertEquals(902, result[1]);
        // The APK comes from the url in the XML config, asked for from where the cut left off.
        assertEquals(Collections.singletonList("bytes=5000-"), apkRanges);
        assertEquals(md5(apk), md5(java.nio.file.Files.readAllBytes(apkFile().toPath())));
    }

    @Test
    public void downloadStartsOverWhenServerIgnoresRange() throws Exception {
        rangeIgnored = true;
        init("device-1");
        check();
        writeTmp(java.util.Arrays.copyOf(apk, 5000));
        Object[] result = download(new ArrayList<>());
        assertEquals(902, result[1]);
        assertEquals(md5(apk), md5(java.nio.file.Files.readAllBytes(apkFile().toPath())));
    }

    @Test
    public void downloadFailsMd5CheckOnWrongBytes() throws Exception {
        init("device-1");
        check();
        writeTmp(new byte[5000]);
        Object[] result = download(new ArrayList<>());
        assertEquals(false, result[0]);
        assertEquals(4, result[1]);
        assertFalse(apkFile().exists());
    }

    @Test
    public void downloadProgressGivesWrittenBytesBeforeTotal() throws Exception {
        init("device-1");
        check();
        List<long[]> progress = Collections.synchronizedList(new ArrayList<>());
        download(progress);
        assertFalse(progress.isEmpty());
        for (long[] p : progress) {
            assertTrue(p[0] + " of " + p[1], p[0] <= p[1]);
        }
        assertEquals(apk.length, progress.get(progress.size() - 1)[0]);
    }

    /**
     * Checks, downloads and installs; returns the started installer intent. FileProvider keeps the
     * roots it read first, so one test per run installs.
     */
    private Intent install(final int[] status) throws Exception {
        init("device-1");
        check();
        download(new ArrayList<>());
        assertTrue(AppUpdateService.INSTANCE.installApk(new StatusCallback() {
            @Override
            public void onStatus(int s, ErrorInfo result) {
                status[0] = s;
            }
        }));
        Application app = (Application) context;
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void installStartsInstallerThroughFileProvider() throws Exception {
        final int[] status = {-1};
        Intent started = install(status);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/vnd.android.package-archive", started.getType());
        assertEquals("content", started.getData().getScheme());
        assertEquals(context.getPackageName() + ".provider", started.getData().getAuthority());
        assertEquals(-1, status[0]);
        assertEquals("2.0.0", context.getSharedPreferences("YYAPPUPDATE", Context.MODE_PRIVATE)
            .getString("pref_target_ver", null));
        // Without a mutability flag, getActivity throws on Android 12+ for this target SDK.
        PendingIntent pi = PendingIntent.getActivity(context, 0, started,
            PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertNotNull(pi);
        assertTrue(shadowOf(pi).isImmutable());
    }

    @Test
    public void installedUpdateIsReportedAndSavedKeysCleared() throws Exception {
        final SharedPreferences prefs =
            context.getSharedPreferences("YYAPPUPDATE", Context.MODE_PRIVATE);
        prefs.edit().putString("pref_target_ver", "1.0.0").putString("pref_ruleid", "r9")
            .putString("pref_source_ver", "0.9.0").commit();
        init("device-1");
        assertTrue(AppUpdateService.INSTANCE.isUpdateSuccessFromLastLaunch());
        waitFor(() -> !reports.isEmpty() && prefs.getAll().isEmpty());
        Map<String, String> report = reports.get(0);
        assertEquals("901", report.get("scode"));
        assertEquals("r9", report.get("r"));
        assertEquals("0.9.0", report.get("sv"));
        assertEquals("1.0.0", report.get("tv"));
        assertNull(prefs.getString("pref_target_ver", null));
        assertNotNull(report.get("n"));
    }
}
