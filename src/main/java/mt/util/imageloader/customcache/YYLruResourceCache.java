/*
 * Wraps Glide's LRU memory cache for decoded resources, adding debug logging around get, put and
 * remove and a gentler response to memory-trim callbacks. Each overridden method hands the real
 * cache work to the superclass, so eviction and sizing stay Glide's. Logging happens only when the
 * static debug flag is set and KLog's level allows debug output.
 */
package mt.util.imageloader.customcache;

import android.content.ComponentCallbacks2;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.cache.LruResourceCache;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import mt.util.imageloader.ImageLoader;
import tv.athena.klog.api.KLog;

public class YYLruResourceCache extends LruResourceCache {

    private static final String TAG = "YYLruResourceCache";

    /**
     * Evaluated once at class load, so changing the switch or the config later neither enables nor
     * disables logging.
     */
    private static boolean sDebug = ImageLoader.sDebugSwitch && BasicConfig.getInstance().isDebuggable();


    public YYLruResourceCache(int size) {
        super(size);
    }

    @Override
    public void trimMemory(int level) {
        KLog.info(TAG, "trimMemory, level=" + level);
        //below the background level only halve the cache instead of the default trimming
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            super.trimMemory(level);
        } else {
            // The halving uses integer division, so a current size of 7 units trims to 3. Levels
            // such as TRIM_MEMORY_UI_HIDDEN land here because they are below BACKGROUND.
            super.trimToSize(getCurrentSize() / 2);
        }
    }

    @Override
    public Resource<?> get(Key key) {
        // A null result means a miss.
        Resource<?> resource = super.get(key);
        if (sDebug && key != null) {
            if (resource != null) {
                if(!KLog.isLogLevelAboveDebug()) KLog.debug(TAG, "get key:"+ key + " resource:"+resource.toString());
            } else {
                if(!KLog.isLogLevelAboveDebug()) KLog.debug(TAG, "get key:"+ key + " resource null");

            }
        }
        return resource;
    }

    @Override
    public Resource<?> put(Key key, Resource<?> resource) {
        if (sDebug && key != null && resource != null) {
            if(!KLog.isLogLevelAboveDebug()) KLog.debug(TAG, "put key:"+ key + " resource:"+resource.toString());
        }
        // The call is delegated whether or not anything is logged, and whatever the superclass
        // returns is passed back unchanged.
        return super.put(key, resource);
    }

    @Override
    public Resource<?> remove(Key key) {
        if (sDebug && key != null) {
            if(!KLog.isLogLevelAboveDebug()) KLog.debug(TAG, "remove key:"+ key);
        }
        return super.remove(key);
    }
}
