/*
 * Configures Glide for the whole app. applyOptions chooses the decode format, memory cache, disk
 * cache and bitmap pool from the device's large memory class and its free external storage.
 * registerComponents sends GlideUrl loads through the image OkHttp client and adds loaders for
 * ImageResource and Uri models. The low-storage result is published in a static flag that other
 * code can read. Manifest parsing is turned off, so Glide's setup comes from this module.
 */
package mt.util.image;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.InputStream;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import mt.util.FileUtil;
import mt.util.bitmap_recycle.YYLruBitmapPool;
import mt.util.http.DiskCache;
import mt.util.http.OkhttpClientMgr;
import mt.util.share.ImageResource;
import tv.athena.klog.api.KLog;

@GlideModule
public class GlideConfiguration extends AppGlideModule {
    /**
     * Threshold in megabytes, compared with ActivityManager.getLargeMemoryClass(); devices below
     * it are treated as low-RAM.
     */
    private static final int GLIDE_MEMORY_CACHE_LIMIT = 127;
    private static int sGlideMemoryCacheLimit = GLIDE_MEMORY_CACHE_LIMIT;

    public static class GlideOnCreateLowStorageDecider {
        /**
         * Written on each applyOptions run; it keeps its default of false until then.
         */
        public static boolean isLowStorage = false;
    }

    @Override
    @SuppressLint("CheckResult")
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        RequestOptions requestOptions = new RequestOptions();
        // RGB_565 uses two bytes per pixel instead of four and has no alpha; disallowing hardware
        // bitmaps keeps pixel data in ordinary memory.
        requestOptions.format(DecodeFormat.PREFER_RGB_565);
        requestOptions.disallowHardwareConfig();
        KLog.i("GlideConfiguration", "GLIDE_MEMORY_CACHE_LIMIT =" + sGlideMemoryCacheLimit);
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        if (isLowRamDevice(activityManager)) {
            KLog.i("GlideConfiguration", "isLowRamDevice = true");
            // On low-RAM devices every image is decoded at half scale and the memory cache is
            // bypassed, instead of installing a sized LRU cache.
            requestOptions.downsample(HALF.self);
            requestOptions.skipMemoryCache(true);
        } else {
            KLog.i("GlideConfiguration", "isLowRamDevice = false");
            builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()) {
                @Override
                protected int getSize(@Nullable Resource<?> resource) {
                    // An IllegalStateException from sizing a resource is logged and counted as
                    // size 0, so cache bookkeeping continues instead of crashing.
                    try {
                        return super.getSize(resource);
                    } catch (IllegalStateException e) {
                        KLog.d("GlideConfiguration", "Catch Exception! ", e);
                        return 0;
                    }
                }
            });
        }
        builder.setIsActiveResourceRetentionAllowed(false);
        final long availableExternalStorage = availableExternalStorage();
        if (availableExternalStorage <= 100) {
            //外部存储不足100M时视为低存储设备
            GlideOnCreateLowStorageDecider.isLowStorage = true;
            // Low storage turns disk caching off for all requests, and no disk cache factory is
            // installed.
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        } else {
            GlideOnCreateLowStorageDecider.isLowStorage = false;
            // The disk cache gets a tenth of free space, capped at 100 MB: 500 MB free gives 50
            // MB, while 5000 MB free gives 500, cut to 100. The size is converted to bytes below.
            long diskCacheSize = availableExternalStorage / 10;
            if (diskCacheSize > 100) {
                diskCacheSize = 100;
            }
            builder.setDiskCache(new DiskLruCacheFactory(DiskCache.getExternalFilesDir(context, "glidecache")
                    .getAbsolutePath(), 1024 * 1024 * diskCacheSize));
            // Removes the glidecache directory under FileUtil.getDiskCacheDir, which is a
            // different location from the one just given to the disk cache.
            FileUtil.deleteDirWithFile(FileUtil.getDiskCacheDir(context) + File.separator + "glidecache", true);
        }
        // A non-positive pool size from the calculator yields BitmapPoolAdapter, which pools
        // nothing.
        builder.setBitmapPool(getBitmapPool(calculator.getBitmapPoolSize()));
        KLog.i("GlideConfiguration", "isLowStorageDevice = %b", GlideOnCreateLowStorageDecider.isLowStorage);
        builder.setDefaultRequestOptions(requestOptions);
        // Verbose Glide logging in debuggable builds and warnings only otherwise.
        if (BasicConfig.getInstance().isDebuggable()) {
            builder.setLogLevel(Log.VERBOSE);
        } else {
            builder.setLogLevel(Log.WARN);
        }
        KLog.i("GlideConfiguration", "GlideConfiguration apply Options Success!");
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
        // Replacing the default loader makes URL downloads go through the OkHttp client configured
        // for images.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(OkhttpClientMgr.getIns().getOkHttpClient(OkhttpClientMgr.TYPE_IMAGE)));
        registry.append(ImageResource.class, InputStream.class, new ModelLoaderFactory<ImageResource, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<ImageResource, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
                // ImageResource loading is delegated to the String loader that Glide already has.
                ModelLoader<String, InputStream> modelLoader = multiFactory.build(String.class, InputStream.class);
                return new ImageResourceLoader(modelLoader);
            }

            @Override
            public void teardown() {
            }
        });
        // Prepending puts QuicUriLoader ahead of the built-in Uri loaders; it delegates to the
        // GlideUrl loader, which is OkHttp-backed above.
        registry.prepend(Uri.class, InputStream.class, new ModelLoaderFactory<Uri, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<Uri, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
                ModelLoader<GlideUrl, InputStream> modelLoader = multiFactory.build(GlideUrl.class, InputStream.class);
                return new QuicUriLoader(modelLoader);
            }

            @Override
            public void teardown() {

            }
        });
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    private boolean isLowRamDevice(ActivityManager activityManager) {
        return activityManager.getLargeMemoryClass() < sGlideMemoryCacheLimit;
    }

    private static BitmapPool getBitmapPool(long size) {
        return (size > 0) ? new YYLruBitmapPool(size) : new BitmapPoolAdapter();
    }

    /**
     * Decodes at half size whatever size is requested: a 1000x800 source is asked for at about
     * 500x400. QUALITY rounding prefers a larger sample over a smaller one.
     */
    private static final class HALF extends DownsampleStrategy {
        private static final HALF self = new HALF();

        @Override
        public DownsampleStrategy.SampleSizeRounding getSampleSizeRounding(int sourceWidth, int sourceHeight, int requestedWidth,
                                                                           int requestedHeight) {
            return DownsampleStrategy.SampleSizeRounding.QUALITY;
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return 0.5f;
        }
    }

    /**
     * Free space on primary external storage, in whole megabytes; it is 0 when storage is not
     * mounted, which the caller treats as low storage.
     */
    public static long availableExternalStorage() {
        long availableMB = 0;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File extStorageDirectory = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(extStorageDirectory.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            // Example: 4096-byte blocks times 262144 available blocks is 1 GiB, giving 1024; the
            // integer divisions drop any partial megabyte.
            availableMB = blockSize * availableBlocks / 1024 / 1024;
        }
        KLog.i("GlideConfiguration", " %d MB External Storage Left", availableMB);
        return availableMB;
    }

}
