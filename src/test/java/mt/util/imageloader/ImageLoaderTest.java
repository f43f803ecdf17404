package mt.util.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import mt.util.image.RecycleImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void aLocalImageFileIsLoadedIntoTheView() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "picture.png");
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecycleImageView view = new RecycleImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 20));

        ImageLoader.loadImage(view, file.getAbsolutePath());

        Drawable drawable = null;
        for (int i = 0; i < 100 && drawable == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            drawable = view.getDrawable();
            if (drawable == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull(drawable);
        assertEquals(40, drawable.getIntrinsicWidth());
        assertEquals(20, drawable.getIntrinsicHeight());
    }
}
