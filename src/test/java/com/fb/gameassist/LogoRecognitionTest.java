package com.fb.gameassist;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;

import com.dorvarex.recognize_lib.FirebaseInitializer;
import com.fb.gameassist.annotation.IconParam;
import com.fb.gameassist.pubgmobile.PUBGGameAssistService;
import com.fb.gameassist.recognize.ImageRecognizeImpl;
import com.fb.gameassist.repository.PUBGDataFactory;
import com.fb.gameassist.utils.CoordinateTransformUtil;
import com.fb.gameassist.utils.PubgUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w2340dp-h1080dp-land-mdpi")
public class LogoRecognitionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void storeTemplates() {
        PUBGDataFactory.INSTANCE.setHasOffsetEachSide(null);
        new PUBGGameAssistService(app).onStart("com.tencent.ig");
    }

    private Bitmap blankFrame() {
        CoordinateTransformUtil coor = CoordinateTransformUtil.Companion.getInstance(app);
        Bitmap frame = Bitmap.createBitmap(coor.getWidth(), coor.getHeight(), Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(90, 110, 130));
        return frame;
    }

    @Test
    public void aFrameShowingTheLobbyLogoIsRecognisedAndOneWithoutItIsNot() throws Exception {
        Bitmap frame = blankFrame();
        assertFalse(PubgUtils.INSTANCE.isPubgLogoShowing(app, frame, "com.tencent.ig"));

        Bitmap logo;
        try (InputStream in = app.getAssets().open(PUBGDataFactory.LOGO_IMAGE)) {
            logo = BitmapFactory.decodeStream(in);
        }
        IconParam param = PUBGDataFactory.INSTANCE.getTopPubgLogoParam();
        Rect rect = CoordinateTransformUtil.Companion.getInstance(app).computeRect(param.getGravity(),
                param.getX(), param.getY(), param.getWidth(), param.getHeight(), param.getScale());
        int[] pixels = new int[logo.getWidth() * logo.getHeight()];
        logo.getPixels(pixels, 0, logo.getWidth(), 0, 0, logo.getWidth(), logo.getHeight());
        frame.setPixels(pixels, 0, logo.getWidth(), rect.left, rect.top, logo.getWidth(), logo.getHeight());

        assertTrue(PubgUtils.INSTANCE.isPubgLogoShowing(app, frame, "com.tencent.ig"));
        // the lite package looks for its own logo
        assertFalse(PubgUtils.INSTANCE.isPubgLogoShowing(app, frame, "com.tencent.iglite"));
    }

    @Test
    public void cropRegionAndRecognizeRegionHandTheWeaponBannerToTheTextRecognizer() {
        FirebaseInitializer.INSTANCE.initialize(app);
        List<String> answers = new ArrayList<>();
        ImageRecognizeImpl.INSTANCE.cropRegion(app, PUBGDataFactory.INSTANCE.getTopBannerParam(), blankFrame(), texts -> {
            answers.add("crop");
            return Unit.INSTANCE;
        });
        ImageRecognizeImpl.INSTANCE.recognizeRegion(app, PUBGDataFactory.INSTANCE.getSideBannerParam(), blankFrame(), texts -> {
            answers.add("recognize");
            return Unit.INSTANCE;
        }, 1f);
        assertEquals(2, answers.size());
    }
}
