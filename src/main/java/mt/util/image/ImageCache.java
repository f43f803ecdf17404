package mt.util.image;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/** A memory cache of decoded images by key, sized to an eighth of the heap, counted in bytes. */
public class ImageCache {
    private final LruCache<String, BitmapDrawable> memCache;

    public ImageCache(Context context) {
        int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        memCache = new LruCache<String, BitmapDrawable>(maxBytes) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap() == null ? 1 : Math.max(1, value.getBitmap().getByteCount());
            }
        };
    }

    public void addBitmapToCache(String key, BitmapDrawable drawable) {
        if (key != null && drawable != null) {
            memCache.put(key, drawable);
        }
    }

    public BitmapDrawable getBitmapFromMemCache(String key) {
        return key == null ? null : memCache.get(key);
    }

    public void removeBitmapFromCache(String key) {
        if (key != null) {
            memCache.remove(key);
        }
    }

    public void cleanMemCache() {
        memCache.evictAll();
    }

    public void cleanHalfMemCache() {
        memCache.trimToSize(memCache.size() / 2);
    }
}
