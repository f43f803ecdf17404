package com.fb.gameassist.recognize;

import java.util.HashMap;
import java.util.Map;

/**
 * Template matcher: stores source images by key and scores a target against one by the mean
 * absolute difference of their colour channels (100 = identical, 0 = opposite).
 */
public final class ImageRecognize {
    private static final int BLACK_LIMIT = 16;

    private static final class Source {
        final byte[] data;
        final int width;
        final int height;
        final int bytesPerPixel;

        Source(byte[] data, int width, int height, int bytesPerPixel) {
            this.data = data;
            this.width = width;
            this.height = height;
            this.bytesPerPixel = bytesPerPixel;
        }
    }

    private static final Map<String, Source> SOURCES = new HashMap<>();

    private ImageRecognize() {
    }

    public static synchronized void storeSourceBitmap(byte[] data, String key, int width, int height, int bytesPerPixel) {
        SOURCES.put(key, new Source(data.clone(), width, height, bytesPerPixel));
    }

    /**
     * Compares the target, shifted by (offsetX, offsetY), with the source stored under key over the
     * area both cover (alpha ignored). Returns 0 when nothing is stored or nothing overlaps.
     */
    public static synchronized int matchSourceBitmap(byte[] data, String key, int width, int height,
                                                     int bytesPerPixel, int offsetX, int offsetY) {
        Source source = SOURCES.get(key);
        if (source == null) {
            return 0;
        }
        int w = Math.min(source.width, width - offsetX);
        int h = Math.min(source.height, height - offsetY);
        if (w <= 0 || h <= 0) {
            return 0;
        }
        long diff = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int s = (y * source.width + x) * source.bytesPerPixel;
                int t = ((y + offsetY) * width + x + offsetX) * bytesPerPixel;
                for (int c = 0; c < 3; c++) {
                    diff += Math.abs((source.data[s + c] & 0xff) - (data[t + c] & 0xff));
                }
            }
        }
        long samples = 3L * w * h;
        return (int) (100 - diff * 100 / (255 * samples));
    }

    /**
     * Counts the black pixels at the screen edge of a sampled row: from index 0 when positive,
     * else from the end. Returns {0, count} when there is a black band, {1, 0} when there is none.
     */
    public static int[] findBlackAreaHeightFromPixel(int[] pixels, boolean isPositive) {
        int count = 0;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[isPositive ? i : pixels.length - 1 - i];
            if (((p >> 16) & 0xff) < BLACK_LIMIT && ((p >> 8) & 0xff) < BLACK_LIMIT && (p & 0xff) < BLACK_LIMIT) {
                count++;
            } else {
                break;
            }
        }
        return count > 0 ? new int[]{0, count} : new int[]{1, 0};
    }
}
