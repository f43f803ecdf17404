package com.dorvarex.lanvivan.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dorvarex.lanvivan.bratadex.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.schedulers.Schedulers;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tv.athena.util.BackendUrl;

@RunWith(RobolectricTestRunner.class)
public class OfflineRequestTest {

    @After
    public void tearDown() {
        System.clearProperty(BackendUrl.PROPERTY);
    }

    @Test
    public void offlineRequestTellsTheUserAndDoesNotHang() {
        // Nothing listens here, so once passed on the request fails at once.
        System.setProperty(BackendUrl.PROPERTY, "http://127.0.0.1:1");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        Throwable error = TaskRepository.INSTANCE.queryTask("sq_rlr_pubg")
                .subscribeOn(Schedulers.io())
                .timeout(10, TimeUnit.SECONDS)
                .ignoreElements()
                .blockingGet();
        assertNotNull(error);
        assertFalse("the request thread hung in Looper.loop()", error instanceof TimeoutException);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_network_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEncryptedHdidIsSentUrlEncodedOnce() throws Exception {
        AtomicReference<String> query = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            query.set(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            System.setProperty(BackendUrl.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
            TaskRepository.INSTANCE.queryTask("sq_rlr_pubg").ignoreElements().blockingGet();
        } finally {
            server.stop(0);
        }
        // Decoded once, the value is the Base64 cipher text itself, with no escapes left.
        String hdid = HttpUrl.get("http://127.0.0.1/?" + query.get()).queryParameter("hdid");
        assertTrue(query.get(), hdid != null && !hdid.isEmpty() && !hdid.contains("%"));
    }
}
