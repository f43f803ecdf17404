package mt.util.image;

import android.util.DisplayMetrics;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;

/** The size an image is loaded at. */
public class ImageConfig {
    private final ImagePrecision imagePrecision;

    public ImageConfig(int width, int height) {
        imagePrecision = new ImagePrecision(width, height);
    }

    /** The full screen's size (0 x 0 before the app context is set). */
    public static ImageConfig fullImageConfig() {
        if (BasicConfig.getInstance().getAppContext() == null) {
            return new ImageConfig(0, 0);
        }
        DisplayMetrics metrics = BasicConfig.getInstance().getAppContext().getResources().getDisplayMetrics();
        return new ImageConfig(metrics.widthPixels, metrics.heightPixels);
    }

    public ImagePrecision getImagePrecision() {
        return imagePrecision;
    }

    /** Width and height in pixels. */
    public static class ImagePrecision {
        private final int width;
        private final int height;

        ImagePrecision(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
