package com.fb.gameassist;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.dorvarex.recognize_lib.TextRecognizer;
import com.fb.gameassist.pubgmobile.PUBGGameAssistService;
import com.fb.gameassist.pubgmobile.PubgSharePrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameAssistServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private GameAssistMainService startAssist() {
        GameAssistEntry.getInstance().startAssistService(app, "com.tencent.ig", false);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GameAssistMainService.class.getName(), started.getComponent().getClassName());
        ServiceController<GameAssistMainService> controller =
                Robolectric.buildService(GameAssistMainService.class, started).create().startCommand(0, 1);
        return controller.get();
    }

    @Test
    public void playWithCrosshairOnStartsTheAssistWhichAddsTheCrosshairOverlay() {
        PubgSharePrefManager.Companion.getInstance(app).setPubgSightSwitch(true);

        GameAssistMainService service = startAssist();

        PUBGGameAssistService assist = (PUBGGameAssistService) service.getGameAssist();
        assertNotNull(assist.getSightView());
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windows.getViews();
        assertTrue(views.contains(assist.getSightView()));
    }

    @Test
    public void stoppingTheAssistLeavesNoAssistWindow() {
        PubgSharePrefManager.Companion.getInstance(app).setPubgResourceMapSwitch(true);
        GameAssistMainService service = startAssist();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertEquals("the loot-map selector and its map", 2, windows.getViews().size());

        service.onDestroy();
        assertTrue(windows.getViews().isEmpty());
    }

    @Test
    public void startingTheAssistServiceInitialisesFirebaseSoWeaponTextCanBeRead() {
        startAssist();

        AtomicBoolean answered = new AtomicBoolean();
        TextRecognizer.INSTANCE.recognize(app, Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888), texts -> {
            answered.set(true);
            return Unit.INSTANCE;
        });
        assertTrue(answered.get());
    }
}
