package com.yy.permission.sdk.ipc;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionMessengerServiceTest {

    @After
    public void tearDown() {
        ShadowSettings.reset();
    }

    @Test
    public void aRequestForAGrantedOverlayIsAnswered4113WithCode0() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Messenger service = new Messenger(Robolectric.buildService(PermissionMessengerService.class).create().get().onBind(new Intent()));
        final List<Message> replies = new ArrayList<>();
        Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(Message.obtain(msg));
            }
        });

        Message request = Message.obtain(null, 4112, 1, 0);
        request.replyTo = client;
        service.send(request);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, replies.size());
        assertEquals(4113, replies.get(0).what);
        assertEquals(0, replies.get(0).arg1);
    }
}
