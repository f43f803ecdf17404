package com.dorvarex.lanvivan.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dorvarex.lanvivan.bratadex.R;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.schedulers.Schedulers;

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
}
