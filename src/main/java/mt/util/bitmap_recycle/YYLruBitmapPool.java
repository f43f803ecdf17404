/*
 * Wraps Glide's LRU bitmap pool, adding debug logging around bitmap retrieval and return, and
 * raising every memory-trim request to at least the background level. Debug output needs both the
 * static flag and KLog's debug level.
 */
package mt.util.bitmap_recycle;

import android.annotation.TargetApi;
import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.os.Build;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import mt.util.imageloader.ImageLoader;
import tv.athena.klog.api.KLog;

public class YYLruBitmapPool extends	LruBitmapPool {
	/**
	 * Evaluated once at class load, so later changes to either switch do not affect it.
	 */
	private static boolean sDebug = ImageLoader.sDebugSwitch && BasicConfig.getInstance().isDebuggable();

	public YYLruBitmapPool(long maxSize) {
		super(maxSize);
	}
	
	/**
	 * Starts from every Bitmap.Config, adds null from KitKat on, drops HARDWARE from O on, and
	 * returns the set read-only.
	 */
	private static Set<Bitmap.Config> getDefaultAllowedConfigs() {
        Set<Bitmap.Config> result = new HashSet<Bitmap.Config>(Arrays.asList(Bitmap.Config.values()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          result.add(null); 
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          result.remove(Bitmap.Config.HARDWARE);
        }
        return Collections.unmodifiableSet(result);
      }
	
	@Override
	@TargetApi(12)
	public synchronized Bitmap getDirty(int width, int height, Bitmap.Config config) {
		// A zero or negative width or height returns null without consulting the pool.
		if (width > 0 && height > 0) {
			Bitmap ret = super.getDirty(width, height, config);
			if (ret != null) {
				if (sDebug && !KLog.isLogLevelAboveDebug()) {
					KLog.debug("YYLruBitmapPool", "get bitmap:" + ret.getWidth() + " " + ret.getHeight());
				}
			}
			return ret;
		}
		return null;
	}

	/** 大于1.5M的bitmap只打印日志，仍交给父类处理 */
	@Override
	public synchronized void put(Bitmap b) {
		// 1536 * 1024 is 1,572,864 bytes, so a 1024x512 ARGB_8888 bitmap (2,097,152 bytes) only
		// logs its size here, and is still passed to super.put like any other bitmap, null
		// included.
		if (b != null && b.getByteCount() > 1536 * 1024) {
			if (sDebug && !KLog.isLogLevelAboveDebug()) {
				KLog.debug("YYLruBitmapPool", "not add bitmap exLarge:" + b.getByteCount());
			}
		}
		else if (b != null) {
			if (sDebug && !KLog.isLogLevelAboveDebug()) {
				KLog.debug("YYLruBitmapPool", "add bitmap:" + b.getWidth() + " " + b.getHeight());
			}
		}
		super.put(b);
	}

	@Override
	public void trimMemory(int level) {
		KLog.info("YYLruBitmapPool", "trimMemory, level=" + level);
		// Levels below TRIM_MEMORY_BACKGROUND (40), such as TRIM_MEMORY_UI_HIDDEN (20), are raised
		// to 40 before reaching the parent.
		if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
			super.trimMemory(level);
		}
		else {
			super.trimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
		}
	}
}
