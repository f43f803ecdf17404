/*
 * Wraps Glide behind static entry points that either load network images into RecycleImageView
 * instances or deliver decoded Bitmaps to callbacks, alongside a separate url-keyed memory cache
 * of BitmapDrawables. View loads go through loadImage, which moves to the main thread, builds
 * Glide options from an ImageData and stores that ImageData on the view tag. Bitmap loads go
 * through loadBitmapInner, whose CustomTarget is remembered on a second view tag so the next
 * request on the same view can cancel it. The stored data lets recycle release a detached view's
 * image and lets recovery replay the same request on reattach, through the listener that init
 * registers. All callers share process-wide static switches and lazily built caches.
 */
package mt.util.imageloader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import mt.util.R;
import mt.util.StringUtil;
import mt.util.FileUtil;
import mt.util.bitmap_recycle.YYLruBitmapPool;
import mt.util.cache.Cache;
import mt.util.http.ResponseErrorListener;
import mt.util.http.ResponseListener;
import mt.util.http.httpsparser.HttpsParser;
import mt.util.image.ImageCache;
import mt.util.image.ImageConfig;
import mt.util.image.RecycleImageView;
import mt.util.imageloader.customcache.YYLruResourceCache;
import mt.util.imageloader.transform.GlideCircleTransform;
import mt.util.imageloader.transform.GlideRoundTransform;
import mt.util.imageloader.transform.YYBitmapTransformation;
import tv.athena.klog.api.KLog;
import mt.util.taskexecutor.YYTaskExecutor;

/**
 * 图片加载
 */
public class ImageLoader {
    /**
     * Adds extra logging on top of the debuggable-build checks: the 1M and 2M size warnings in
     * checkBitmapSize, the per-url logs and the recycle/recovery traces; with it false only the
     * over-3M warning and error logs remain.
     */
    public static boolean sDebugSwitch = false;
    // 最大Bitmap池
    private final static int MAX_BITMAP_POOL_SIZE = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH ? (20 * 1024 * 1024) : (10 * 1024 * 1024);
    // 最大ResourceBitmap池
    private final static int MAX_RESOURCE_BITMAP_POOL_SIZE = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH ? (20 * 1024 * 1024) : (10 * 1024 * 1024); // 最大20M缓存
    /**
     * Starts at MAX_BITMAP_POOL_SIZE, which is 20 * 1024 * 1024 = 20,971,520 bytes when SDK_INT is
     * above KITKAT_WATCH (API 20) and 10,485,760 otherwise. init replaces it only with a positive
     * value, and getBitmapPool reads it only once, when it first builds the pool, so init must run
     * before that first call.
     */
    private static int sBitmapPoolSize = MAX_BITMAP_POOL_SIZE;
    /**
     * Same rule as the bitmap pool size, read once by getResourceCache when it first builds the
     * resource cache.
     */
    private static int sResourceCacheSize = MAX_RESOURCE_BITMAP_POOL_SIZE;
    private static ExecutorService sExecutor;
    /**
     * Read only by the deprecated loadImage overloads: true sends them to loadBitmap and the
     * url-keyed cache, false sends them to the Glide view path.
     */
    private static volatile boolean sLoadOrigin = false;
    /**
     * When false, recycle does nothing and every drawable update or recovery drops the ImageData
     * tag, so detached views are never released and reloaded.
     */
    private static volatile boolean sRecycleImageViewOn = true;
    /**
     * These two are only stored here and forwarded to BigPicRecycler by updateSwitchs; a
     * non-positive multiplier keeps the previous value, which starts at 5.
     */
    private static volatile boolean sBigImageAutoRecycle = true;
    private static volatile int sBigRecycleSizeMultiplier = 5;
    /**
     * The three caches are created on first access by their getters, not at class load, so the
     * sizes in effect at that moment decide their capacity.
     */
    private static volatile YYLruBitmapPool sBitmapPool;
    private static volatile YYLruResourceCache sGlideCache;
    private static volatile ImageCache sNormalCache;
    /**
     * Set by recycle around its own setImageDrawable(null) so that onImageDrawableUpdated, if it
     * runs during that call, keeps the stored ImageData that recovery needs; it is a plain static
     * flag shared by all views.
     */
    private static boolean sResetDrawableToNulling = false;

    /**
     * @param url    图片的url
     * @param bitmap 添加到缓存的bitmap
     * @return 成功添加到缓存返回true，否则返回false
     */
    public static boolean addBitmapToCache(final String url, final BitmapDrawable bitmap) {
        // Empty or null urls are rejected before any cache is created.
        if (StringUtil.isEmpty(url)) {
            return false;
        }

        // The key carries no size part, so this entry is found by getBitmapFromCache(url) or a
        // lookup with a null ImageConfig, but not by a lookup that passes an ImageConfig.
        getYYImageCache().addBitmapToCache(getCacheKey(url), bitmap);
        return true;
    }

    /**
     * Logs at most one warning per bitmap, and only in debuggable builds with a non-null url and
     * bitmap; the over-3M case needs no debug switch, while the 1M and 2M cases need sDebugSwitch.
     */
    private static void checkBitmapSize(Bitmap b, String url) {
        if (url != null && b != null && BasicConfig.getInstance().isDebuggable()) {
            // The byte count is doubled before comparing: a bitmap of 1,200,000 bytes gives
            // 2,400,000, above 2,097,152 but below 3,145,728, so only the 2M line is logged and
            // only when sDebugSwitch is on.
            int size = b.getByteCount() * 2;
            if (size > 3 * 1024 * 1024) { // 超过3m
                KLog.info("ImageLoader", "bitmap is over 3M, please check! url:" + url);
            } else if (sDebugSwitch && size > 2 * 1024 * 1024) { // 超过2m
                KLog.info("ImageLoader", "bitmap is over 2M, please check! url:" + url);
            } else if (sDebugSwitch && size > 1 * 1024 * 1024) { // 超过1m
                KLog.info("ImageLoader", "bitmap is over 1M, please check! url:" + url);
            }
        }
    }

    /**
     * 保持Glide的友好性,尽量用这个
     */
    public static void clear(RecycleImageView view) {
        // Cancels whatever Glide request is bound to the view itself; a bitmap target started by
        // loadBitmapInner is tracked separately and is released by clearHeadRequest instead.
        Glide.with(view).clear(view);
    }

    /**
     * 这个是清除磁盘的，在后台线程执行
     */
    public static void clearDiskCache() {
        // Glide refuses to clear its disk cache on the main thread, so the call is posted to the
        // task executor and this method returns before the clearing finishes.
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Glide.get(BasicConfig.getInstance().getAppContext()).clearDiskCache();
            }
        });
    }

    /**
     * Cancels the CustomTarget that a previous loadBitmapInner call left on this view, so a late
     * result from the old url cannot reach the listener after a new request starts; a null view is
     * ignored.
     */
    private static void clearHeadRequest(RecycleImageView currentView) {
        if (currentView != null) {
            final Object tag = currentView.getTag(R.id.yy_glide_target_id);
            if (tag instanceof Target) {
                Glide.with(currentView).clear((Target) tag);
            }
            // The tag is reset even when it held something other than a Target, leaving the view
            // with no remembered bitmap request.
            currentView.setTag(R.id.yy_glide_target_id, null);
        }
    }

    /**
     * 这个是清内存的
     */
    public static void clearMemory() {
        // Glide's memory caches are cleared only when an application context exists, but this
        // module's own cache is cleared in either case.
        if (BasicConfig.getInstance().getAppContext() != null) {
            Glide.get(BasicConfig.getInstance().getAppContext()).clearMemory();
        }

        getYYImageCache().cleanMemCache();
    }

    public static BitmapDrawable getBitmapDrawableFromResource(int resId, ImageConfig imageConfig) {
        return ImageUtil.getBitmapDrawableFromResource(resId, imageConfig);
    }

    /**
     * 根据url获取bitmap
     *
     * @param url 图片的url
     * @return 如果cache中没有这个url的bitmap就返回null
     */
    public static BitmapDrawable getBitmapFromCache(String url) {
        return getBitmapFromCache(url, null);
    }

    /**
     * A GifDrawable yields its first frame and a BitmapDrawable its bitmap; any other drawable
     * type, and null, give null, which checkBitmapSize then ignores.
     */
    public static Bitmap getBitmapFromCustomDrawable(Drawable drawable) {
        if (null == drawable) {
            return null;
        }

        if (drawable instanceof GifDrawable) {
            return ((GifDrawable) drawable).getFirstFrame();
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        return null;
    }

    /**
     * Built on first call with the current sBitmapPoolSize; later calls return the same pool even
     * if init has since changed the size.
     */
    public static YYLruBitmapPool getBitmapPool() {
        if (sBitmapPool == null) {
            sBitmapPool = new YYLruBitmapPool(sBitmapPoolSize);
        }
        return sBitmapPool;
    }

    /**
     * Null or empty urls pass through unchanged, so a null url stays a null key; every other url
     * becomes the output of HttpsParser.convertToHttps.
     */
    private static String getCacheKey(String url) {
        if (StringUtil.isEmpty(url)) {
            return url;
        }
        return HttpsParser.convertToHttps(url);
    }

    /**
     * Keys for sized entries put the requested dimensions in front of the converted url, so one
     * url can hold one cached entry per ImageConfig size.
     */
    private static String getCacheKey(String url, int reqWidth, int reqHeight) {
        if (StringUtil.isEmpty(url)) {
            return url;
        }
        String newUrl = HttpsParser.convertToHttps(url);
        if (newUrl == null) {
            return newUrl;
        }
        final StringBuilder sb = new StringBuilder(newUrl.length() + 12);
        // For width 100, height 80 and a converted url c, the key is "#W100#H80" followed by c;
        // the extra 12 characters of capacity only presize the builder.
        sb.append("#W").append(reqWidth).append("#H").append(reqHeight).append(newUrl);
        return sb.toString();
    }

    /**
     * Uses 85% of the full-image precision height: a height of 1920 gives 1632. A zero or negative
     * result falls back to SIZE_ORIGINAL, so the bitmap is then decoded at its own size;
     * getDefaultMaxWidth follows the same rule for width.
     */
    private static int getDefaultMaxHeight() {
        int height = (int) (ImageConfig.fullImageConfig().getImagePrecision().getHeight() * 0.85f);
        return height > 0 ? height : Target.SIZE_ORIGINAL;
    }

    private static int getDefaultMaxWidth() {
        int weigth = (int) (ImageConfig.fullImageConfig().getImagePrecision().getWidth() * 0.85f);
        return weigth > 0 ? weigth : Target.SIZE_ORIGINAL;
    }

    /**
     * Builds the record that loadBitmap leaves on the view tag so recovery can replay the bitmap
     * path with the same url and placeholder.
     */
    private static ImageBitmapData getImageBitmapData(String url, int placeholderId) {
        ImageBitmapData data = new ImageBitmapData();
        data.url = url;
        data.placeholderId = placeholderId;
        return data;
    }

    /**
     * Created on first call with the current sResourceCacheSize and reused afterwards.
     */
    public static YYLruResourceCache getResourceCache() {
        if (sGlideCache == null) {
            sGlideCache = new YYLruResourceCache(sResourceCacheSize);
        }
        return sGlideCache;
    }

    private static float getSizeMultiplierDefault() {
        return (BasicConfig.getInstance().phoneType == 0 ? 0.85f : 1f);
    }

    /**
     * Lazily built from the application context on first use, so that context must be available by
     * then.
     */
    private static ImageCache getYYImageCache() {
        if (sNormalCache == null) {
            sNormalCache = new ImageCache(BasicConfig.getInstance().getAppContext());
        }
        return sNormalCache;
    }

    /**
     * Sizes must be set before getBitmapPool or getResourceCache are first called to have any
     * effect; a non-positive size keeps the default.
     */
    public static void init(int bitmapPoolSize, int resourceCacheSize) {
        if (bitmapPoolSize > 0) {
            sBitmapPoolSize = bitmapPoolSize;
        }

        if (resourceCacheSize > 0) {
            sResourceCacheSize = resourceCacheSize;
        }

        // The recycle and recovery hooks are registered only when the app context is an
        // Application, since GifHandler and BigPicRecycler are given it cast to that type;
        // otherwise detach and reattach handling relies only on onAttachedFromWindow and
        // onDetachedFromWindow.
        if (BasicConfig.getInstance().getAppContext() instanceof Application) {
            final IRecycler recyclerListener = new IRecycler() {
                @Override
                public boolean recovery(RecycleImageView imageView) {
                    return ImageLoader.recovery(imageView);
                }

                @Override
                public boolean recycle(RecycleImageView imageView) {
                    return ImageLoader.recycle(imageView);
                }
            };
            GifHandler.init((Application) BasicConfig.getInstance().getAppContext(), recyclerListener);
            BigPicRecycler.init((Application) BasicConfig.getInstance().getAppContext(), recyclerListener);
        }
    }

    public static boolean isGif(String url) {
        return isGifUrl(url);
    }

    /**
     * The check is case-sensitive and covers only the ".gif" suffix or the ".gif?imageview" query
     * form: "a.gif?imageview/2" matches, "a.GIF" and "a.gif?x=1" do not.
     */
    private static boolean isGifUrl(String url) {
        if (StringUtil.isEmpty(url)) {
            return false;
        }

        return url.endsWith(".gif") || url.contains(".gif?imageview");
    }

    /**
     * 是否为jpg
     */
    public static boolean isJpg(String url) {
        // Only the lowercase ".jpg" suffix counts, so ".jpeg" or a url with a query string after
        // the extension returns false; isPng works the same way.
        if (url == null) {
            return false;
        }

        return url.endsWith(".jpg");
    }

    /**
     * 是否为png
     */
    public static boolean isPng(String url) {
        if (url == null) {
            return false;
        }

        return url.endsWith(".png");
    }

    /**
     * Accepts strictly positive sizes or Glide's SIZE_ORIGINAL marker; zero and the INVALID_SIZE
     * value -1 are both rejected.
     */
    private static boolean isValidDimension(int dimension) {
        return (dimension > 0 || dimension == Target.SIZE_ORIGINAL);
    }

    public static boolean isValidDimensions(int width, int height) {
        return isValidDimension(width) && isValidDimension(height);
    }

    private static boolean isWebPUrl(String url) {
        if (StringUtil.isEmpty(url)) {
            return false;
        }

        return url.endsWith(".webp") || url.contains(".webp?imageview");
    }

    /**
     * @param context  上下文
     * @param url      图片url
     * @param listener 图片监听
     */
    public static void loadBitmap(Context context, String url, final BitmapLoadListener listener) {
        // Decodes at 85% of the full-image precision, does not skip either cache and applies no
        // transformation.
        loadBitmap(context, url, listener, getDefaultMaxWidth(), getDefaultMaxHeight(), false);
    }

    /**
     * 加载图片
     *
     * @param context       上下文，imageView有context时优先使用imageView的
     * @param imageView     发起请求的ImageView，可为null
     * @param url           图片url
     * @param listener      图片监听
     * @param overrideW     改变实际放入内存的图片宽度大小
     * @param overrideH     改变实际放入内存的图片高度大小
     * @param skipMenCache  跳过内存缓存
     * @param skipDiskCache 跳过磁盘缓存
     * @param bitmapTrans   图片转换
     */
    private static void loadBitmapInner(final Context context, final RecycleImageView imageView, final String url, final BitmapLoadListener listener, int overrideW, int overrideH, boolean skipMenCache, boolean skipDiskCache, final YYBitmapTransformation... bitmapTrans) {
        // The view's own context wins so the destroyed check below applies to the screen that
        // actually shows the result.
        final Context realContext; // 优先使用imageView的context
        if (imageView != null && imageView.getContext() != null) {
            realContext = imageView.getContext();
        } else {
            realContext = context;
        }

        // A destroyed Activity ends the call before any tag is touched, so a previous target on
        // the view stays in place and no callback is ever delivered.
        if (realContext instanceof Activity) {
            Activity activity = (Activity) realContext;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) { // 界面已销毁，不再加载
                    return;
                }
            }
        }

        // Activity的上下文换成ApplicationContext，避免被异步请求引用
        final Context realRealContext = (realContext instanceof Activity) ? BasicConfig.getInstance().getAppContext() : realContext;

        // Without a usable context no request is started and the listener is never called.
        if (realRealContext == null) {
            return;
        }

        if (BasicConfig.getInstance().isDebuggable() && sDebugSwitch) {
            KLog.info("ImageLoader", "url:" + url);
        }

        // Must run before the new target is stored, otherwise the previous request could still
        // complete into the old target after the view moved on.
        clearHeadRequest(imageView);
        // Invalid sizes such as 0 or -1 become SIZE_ORIGINAL, so the CustomTarget below always
        // gets dimensions Glide accepts.
        final int realOverrideW = ImageLoader.isValidDimension(overrideW) ? overrideW : Target.SIZE_ORIGINAL;
        final int realOverrideH = ImageLoader.isValidDimension(overrideH) ? overrideH : Target.SIZE_ORIGINAL;

        //使用弱引用，防止有些界面无法释放
        final WeakReference<RecycleImageView> imageViewRef = new WeakReference<>(imageView);

        // Each callback drops the yy_glide_target_id tag first, so a finished or failed request is
        // no longer cancelled by the next clearHeadRequest; the view is reached through the weak
        // reference and skipped if it is gone.
        final CustomTarget<Bitmap> target = new CustomTarget<Bitmap>(realOverrideW, realOverrideH) {
            @Override
            public void onLoadCleared(Drawable placeholder) {
                final ImageView imageView = imageViewRef.get();
                if (imageView != null) {
                    imageView.setTag(R.id.yy_glide_target_id, null);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                final ImageView imageView = imageViewRef.get();
                if (imageView != null) {
                    imageView.setTag(R.id.yy_glide_target_id, null);
                }
                if (listener != null) {
                    listener.onLoadFailed(new Exception("onLoadFailed"));
                }
                KLog.error("ImageLoader", "loadBitmap error:" + url);
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                final ImageView imageView = imageViewRef.get();
                if (imageView != null) {
                    imageView.setTag(R.id.yy_glide_target_id, null);
                }

                if (listener != null) {
                    listener.onResourceReady(resource);
                }

                checkBitmapSize(resource, url);
            }
        };
        // Storing the target lets a later load on the same view find and cancel it through
        // clearHeadRequest.
        if (imageView != null) {
            imageView.setTag(R.id.yy_glide_target_id, target);
        }
        final BaseRequestOptions<RequestOptions> options = new RequestOptions();
        final RequestManager requestManager = Glide.with(realRealContext);
        if (bitmapTrans != null && bitmapTrans.length > 0) {
            options.transform(bitmapTrans);
        }
        // RESOURCE keeps the decoded, transformed result on disk rather than the source data, so
        // the same url with different transforms or sizes is stored separately.
        options.diskCacheStrategy(skipDiskCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.RESOURCE).skipMemoryCache(skipMenCache);
        requestManager.asBitmap().apply(options).load(url).into(target);
    }

    /**
     * 加载图片, 如果要展示到ImageView，请使用这个方法
     *
     * @param imageView 展示到ImageView, 此接口仍然具有图片放大缩小的功能
     * @param imageData 图片的url,支持不带http或https的url ,会自动转成https的url ,holder占位图，errorId在加载失败的时候显示的图片，-1 表示不使用，holderDrawable 占位图比errorId优先级要高 errorDrawable 在加载失败的时候显示的图片优先级比errorId高
     */
    public static void loadImage(final RecycleImageView imageView, final ImageData imageData) {
        // Null view or data is ignored silently, without calling the listener.
        if (imageData == null) {
            return;
        }

        if (imageView == null) {
            return;
        }

        // Glide requests must start on the main thread, so other threads post the work; the same
        // ImageData object is used when the runnable runs, so changes made to it in the meantime
        // are picked up.
        if (!YYTaskExecutor.isMainThread()) {
            YYTaskExecutor.postIdleRunnableToMainThread(new Runnable() {
                public void run() {
                    loadImageInner(imageView, imageData);
                }
            });
            return;
        }

        loadImageInner(imageView, imageData);
    }

    private static void loadImageInner(final RecycleImageView imageView, final ImageData imageData) {
        // Only an empty string is turned into null; a string of spaces is kept as is.
        final String tmpUrl = imageData.url;
        if (tmpUrl != null) {
            //url被错误的传了空白字符串，这里防护下
            if (tmpUrl.length() == 0) {
                imageData.url = null;
            }
        }

        // The layout size is written back into imageData, so it is stored on the tag and reused by
        // recovery; for example 120 by 90 layout params become width 120 and heigth 90, while
        // MATCH_PARENT or WRAP_CONTENT, being negative, leave the size unset.
        final boolean useCustomSize = isValidDimension(imageData.width) && isValidDimension(imageData.heigth);
        if (!useCustomSize) {
            //没使用自定义的大小，但是设置了layoutparams的大小，就使用layoutparams里面的大小
            if (imageView.getLayoutParams() != null) {
                if (imageView.getLayoutParams().width > 0 && imageView.getLayoutParams().height > 0) {
                    imageData.width = imageView.getLayoutParams().width;
                    imageData.heigth = imageView.getLayoutParams().height;
                }
            }
        }
        // A destroyed Activity ends the call before the data tag is stored, so such a view cannot
        // later be recovered with this request.
        Context realContext = imageView.getContext();
        if (realContext instanceof Activity) {
            Activity activity = (Activity) realContext;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) { // 界面已销毁，不再加载
                    return;
                }
            }
        }
        // Activity的上下文换成ApplicationContext
        realContext = (realContext instanceof Activity) ? BasicConfig.getInstance().getAppContext() : realContext;

        if (BasicConfig.getInstance().isDebuggable() && sDebugSwitch) {
            if (imageData.url != null) {
                KLog.info("ImageLoader", "url:" + imageData.url);
            }
        }

        // Drops any bitmap-path target on this view so it cannot overwrite the image this request
        // will show.
        clearHeadRequest(imageView);
        // The converted url is what Glide loads and logs, while the type checks below use the url
        // as given.
        final String imageUrl = HttpsParser.convertToHttps(imageData.url);//针对https
        final ImageLoadListener listener = imageData.listener;

        //开始处理各种动图和静图
        RequestManager requestManager = Glide.with(realContext);

        final BaseRequestOptions<RequestOptions> options = new RequestOptions();
        RequestBuilder baseTask = requestManager.load(imageUrl);
        // For webp urls no options, listener or target are applied, so no request is run from
        // here; the ImageData is still stored on the view at the end.
        if (isWebPUrl(imageData.url)) {
            //webp不在这里加载
        } else if (isGifUrl(imageData.url)) {
            // 是gif
            requestManager.asGif();
            options.diskCacheStrategy(imageData.skipDiskCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.RESOURCE);

            // A placeholder drawable takes precedence over placeholderId, and placeholderId is
            // used only when it is not INVALID_ID; the error image below follows the same order.
            Drawable placeHolder = imageData.placeholderDrawable;
            if (placeHolder != null) {
                options.placeholder(placeHolder);
            } else {
                if (imageData.placeholderId != ImageData.INVALID_ID) {
                    options.placeholder(imageData.placeholderId);
                }
            }

            if (BasicConfig.getInstance().isDebuggable() && !KLog.isLogLevelAboveDebug()) {
                KLog.debug("GifHandler", "load gif:" + imageView.toString() + " url:" + (imageUrl == null ? "" : imageUrl));
            }

            Drawable errorDrawable = imageData.errorDrawable;
            if (errorDrawable != null) {
                options.error(errorDrawable);
            } else {
                if (imageData.errorId != ImageData.INVALID_ID) {
                    options.error(imageData.errorId);
                }
            }
            // Explicit transformations win over circle, and circle wins over round, so at most one
            // of these three choices is applied.
            YYBitmapTransformation[] trans = imageData.transformations;
            if (trans != null && trans.length > 0) {
                options.transform(trans);
            } else if (imageData.circle) {
                options.transform(new GlideCircleTransform());
            } else if (imageData.round) {
                options.transform(new GlideRoundTransform());
            }

            // A valid custom size fixes the decode size; otherwise sizeMultiplier scales the
            // target size, 0.85 by default when phoneType is 0.
            if (isValidDimension(imageData.width) && isValidDimension(imageData.heigth)) {
                options.override(imageData.width, imageData.heigth);
            } else {
                options.sizeMultiplier(imageData.sizeMultiplier);
            }

            if (imageData.skipMemCache) {
                options.skipMemoryCache(true);
            }

            options.dontAnimate();

            // A listener is attached only when the caller gave one or the build is debuggable, so
            // release builds without a listener log no load errors.
            if ((listener != null) || BasicConfig.getInstance().isDebuggable()) {
                baseTask.listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadFailed(e);
                        }
                        KLog.error("ImageLoader", "loadImage error:" + (imageUrl == null ? "" : imageUrl) + ((e != null) ? e.toString() : ""));
                        // Returning false leaves Glide to show the error drawable or resource on
                        // the view as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            // The caller receives the negation of Glide's isFirstResource flag as
                            // its second argument.
                            listener.onResourceReady(resource, !isFirstResource);
                        }

                        if (resource instanceof Drawable) {
                            Bitmap bitmap = getBitmapFromCustomDrawable((Drawable) resource);
                            checkBitmapSize(bitmap, imageUrl);
                        } else if (resource instanceof Bitmap) {
                            checkBitmapSize((Bitmap) resource, imageUrl);
                        }

                        return false;
                    }
                });
            }
            baseTask.apply(options).into(imageView);
        } else {
            // 静图 不是gif
            requestManager.asBitmap();
            options.diskCacheStrategy(imageData.skipDiskCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.RESOURCE);

            Drawable placeHolder = imageData.placeholderDrawable;
            if (placeHolder != null) {
                options.placeholder(placeHolder);
            } else {
                if (imageData.placeholderId != ImageData.INVALID_ID) {
                    options.placeholder(imageData.placeholderId);
                }
            }

            Drawable errorDrawable = imageData.errorDrawable;
            if (errorDrawable != null) {
                options.error(errorDrawable);
            } else {
                if (imageData.errorId != ImageData.INVALID_ID) {
                    options.error(imageData.errorId);
                }
            }

            if (imageData.width != ImageData.INVALID_SIZE && imageData.heigth != ImageData.INVALID_SIZE) {
                options.override(imageData.width, imageData.heigth);
            } else {
                options.sizeMultiplier(imageData.sizeMultiplier);
            }

            YYBitmapTransformation[] trans = imageData.transformations;
            if (trans != null && trans.length > 0) {
                options.transform(trans);
            } else if (imageData.circle) {
                options.transform(new GlideCircleTransform());
            } else if (imageData.round) {
                options.transform(new GlideRoundTransform());
            }

            // Only devices with phoneType 0 get animations turned off for static images, whereas
            // the gif branch always calls dontAnimate.
            if (BasicConfig.getInstance().phoneType == 0) {
                options.dontAnimate();
            }
            if (imageData.skipMemCache) {
                options.skipMemoryCache(true);
            }

            if ((listener != null) || BasicConfig.getInstance().isDebuggable()) {
                baseTask.listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target,
                            boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadFailed(e);
                        }
                        KLog.error("ImageLoader", "loadImage error:" + (imageUrl == null ? "" : imageUrl) + ((e != null) ? e.toString() : ""));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
                            boolean isFirstResource) {
                        if (listener != null) {
                            listener.onResourceReady(resource, !isFirstResource);
                        }

                        if (resource instanceof Drawable) {
                            Bitmap bitmap = getBitmapFromCustomDrawable((Drawable) resource);
                            checkBitmapSize(bitmap, imageUrl);
                        } else if (resource instanceof Bitmap) {
                            checkBitmapSize((Bitmap) resource, imageUrl);
                        }

                        return false;
                    }
                });
            }
            baseTask.apply(options).into(imageView);
        }
        // Storing the data after the request starts makes it the source for recycle and recovery
        // of this view.
        imageView.setTag(R.id.yy_image_data_id, imageData);
    }

    /**
     * 加载图片到背景资源里
     *
     * @param resId     资源resource id
     * @param view      加在背景的view
     * @param newConfig 自定义一些参数，可以盖掉之前配置的参数
     */
    public static void loadImageBackgroundResource(int resId, View view, ImageConfig newConfig) {
        ImageUtil.loadImageBackgroundResource(resId, view, newConfig);
    }

    /**
     * 加载图片到资源里
     *
     * @param resId      资源resource id
     * @param imageView  资源控件
     * @param customSize 自己设置的size
     */
    public static void loadImageResource(int resId, RecycleImageView imageView, ImageConfig customSize) {
        ImageUtil.loadImageResource(resId, imageView, customSize);
    }

    /**
     * Attach and detach map to recovery and recycle, which both do nothing useful unless recycling
     * is on and a data tag is present.
     */
    public static void onAttachedFromWindow(RecycleImageView imageView) {
        recovery(imageView);
    }

    public static void onDetachedFromWindow(RecycleImageView imageView) {
        recycle(imageView);
    }

    public static void onImageDrawableUpdated(RecycleImageView imageView, Drawable drawable) {
        // GifHandler sees every drawable change before the recycling rules below are applied.
        GifHandler.onImageDrawableUpdated(imageView, drawable);
        // 回收过程中置空drawable时，不清除记录的图片数据
        if (sResetDrawableToNulling && drawable == null) {
            return;
        }

        // With recycling on, only a null drawable outside of recycle forgets the stored request;
        // with recycling off, any drawable change forgets it.
        if (sRecycleImageViewOn) {
            if (drawable == null) {
                imageView.setTag(R.id.yy_image_data_id, null);
                imageView.setTag(R.id.yy_recycled, false);
            }
        } else {
            imageView.setTag(R.id.yy_image_data_id, null);
            imageView.setTag(R.id.yy_recycled, false);
        }
    }

    /**
     * Pauses the request manager of the application context, the same one loadImageInner and
     * loadBitmapInner use when the view's context is an Activity; resumeRequests undoes it on that
     * manager.
     */
    public static void pauseRequests() {
        Glide.with(BasicConfig.getInstance().getAppContext()).pauseRequests();
    }

    /**
     * Decodes at twice the configured precision: an ImageConfig of 100 by 80 requests 200 by 160,
     * yet the cache key below still uses 100 by 80. A null config passes -1, which the next
     * overload replaces with the default maximum size.
     */
    public static void preloadBitmap(String url, ImageConfig customSize, int placeholderId) {
        int reqWidth = -1;
        int reqHeight = -1;
        if (customSize != null) {
            reqWidth = customSize.getImagePrecision().getWidth() * 2;
            reqHeight = customSize.getImagePrecision().getHeight() * 2;
        }

        preloadBitmap(url, customSize, placeholderId, reqWidth, reqHeight);
    }

    /**
     * Reloads only when recycle has marked the view and a data tag with a non-empty url remains;
     * it returns true only when a reload was started.
     */
    private static boolean recovery(RecycleImageView imageView) {
        if (imageView == null) {
            return false;
        }

        final Object tag = imageView.getTag(R.id.yy_recycled);

        // Only a Boolean true tag counts, so views never recycled, or already recovered, fall
        // through unchanged.
        if (tag instanceof Boolean && (Boolean) tag) {
            Object tagData = imageView.getTag(R.id.yy_image_data_id);
            boolean isImageData = (tagData instanceof ImageData);
            if (!isImageData && !(tagData instanceof ImageBitmapData)) {
                return false;
            }
            String url = isImageData ? ((ImageData) tagData).url : ((ImageBitmapData) tagData).url;
            if (!StringUtil.isNullOrEmpty(url)) {
                if (BasicConfig.getInstance().isDebuggable() && sDebugSwitch && !KLog.isLogLevelAboveDebug()) {
                    KLog.debug("ImageLoader", "RecycleImageView recovery url:" + url);
                }
                // 重新加载
                if (isImageData) {
                    loadImage(imageView, (ImageData) tagData);
                } else {
                    ImageBitmapData data = (ImageBitmapData) tagData;
                    // The bitmap path goes through loadBitmap, which may fill the view straight
                    // from the url-keyed cache without starting a request.
                    loadBitmap(imageView, url, data.placeholderId);
                }

                // The recycled mark is cleared once the reload is started, so a second attach does
                // not load again.
                imageView.setTag(R.id.yy_recycled, false);
                if (!sRecycleImageViewOn) {
                    imageView.setTag(R.id.yy_image_data_id, null);
                }
                return true;
            }
        }
        // With recycling switched off, the stored request is dropped so it cannot be replayed
        // later.
        if (!sRecycleImageViewOn) {
            imageView.setTag(R.id.yy_image_data_id, null);
        }
        return false;
    }

    /**
     * Releases the image of a view whose data tag has a non-empty url, keeping that tag so
     * recovery can reload it; it returns true only when the image was released.
     */
    private static boolean recycle(RecycleImageView imageView) {
        // 先判断是否接受回收图片，如果不接收，就不用管这个了
        if (imageView == null || !sRecycleImageViewOn) {
            return false;
        }

        Object tagData = imageView.getTag(R.id.yy_image_data_id);
        boolean isImageData = (tagData instanceof ImageData);
        if (isImageData || (tagData instanceof ImageBitmapData)) {
            final String url = isImageData ? ((ImageData) tagData).url : ((ImageBitmapData) tagData).url;
            if (!StringUtil.isNullOrEmpty(url)) {
                if (BasicConfig.getInstance().isDebuggable() && sDebugSwitch && !KLog.isLogLevelAboveDebug()) {
                    KLog.debug("ImageLoader", "RecycleImageView recycle url:" + url);
                }

                // 释放图片
                sResetDrawableToNulling = true;
                // A destroyed Activity skips the release and resets the flag first, so later
                // drawable updates on other views are handled normally.
                if (imageView.getContext() instanceof Activity) {
                    Activity activity = (Activity) imageView.getContext();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (activity.isDestroyed()) { // 界面已销毁，不再处理
                            sResetDrawableToNulling = false;
                            return false;
                        }
                    }
                }
                // Clearing the Glide request before nulling the drawable stops a pending load from
                // putting the image back, and the yy_recycled mark tells recovery to reload.
                Glide.with(imageView).clear(imageView);
                imageView.setImageDrawable(null);
                imageView.setTag(R.id.yy_recycled, true);
                sResetDrawableToNulling = false;
                return true;
            }
        }
        return false;
    }

    /**
     * 根据url移除cache中的bitmap
     *
     * @param url 图片的url
     */
    public static void removeBitmapFromCache(String url) {
        // Removes only the entry keyed by the url alone, not entries stored with an ImageConfig
        // size.
        removeBitmapFromCache(url, null);
    }

    /**
     * 加载图片到ImageView，非主线程时切到主线程执行
     */
    private static void loadBitmap(final RecycleImageView imageView, final String url, final BitmapLoadListener listener, final int overrideW, final int overrideH, final boolean skipMenCache, final boolean skipDiskCache, final YYBitmapTransformation... bitmapTrans) {
        // The view must be non-null here, since its context is read when starting the load; an
        // empty url returns before that, with no callback.
        if (StringUtil.isNullOrEmpty(url)) {
            return;
        }
        if (!YYTaskExecutor.isMainThread()) {
            YYTaskExecutor.postIdleRunnableToMainThread(new Runnable() {
                public void run() {
                    loadBitmapInner(imageView.getContext(), imageView, url, listener, overrideW, overrideH, skipMenCache, skipDiskCache, bitmapTrans);
                }
            });
            return;
        }
        loadBitmapInner(imageView.getContext(), imageView, url, listener, overrideW, overrideH, skipMenCache, skipDiskCache, bitmapTrans);
    }

    /**
     * Does not skip the caches and applies no transformation.
     */
    public static void loadBitmap(Context context, String url, BitmapLoadListener listener, int overrideW, int overrideH) {
        loadBitmap(context, url, listener, overrideW, overrideH, false);
    }

    /**
     * Loads at the image's own size, without scaling.
     */
    public static void loadBitmap(RecycleImageView imageView, String url, int placeholderId) {
        if (url != null && imageView != null) {
            loadBitmap(imageView, url, placeholderId, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }
    }

    public static void loadBitmap(RecycleImageView imageView, final String url, final int placeholderId, int overrideW, int overrideH) {
        if (url == null || imageView == null) {
            return;
        }
        // A cache hit is shown at once and the data tag is still stored, so recycle and recovery
        // keep working for this view.
        BitmapDrawable bitmapFromCache = getBitmapFromCache(url);
        if (bitmapFromCache != null) {
            clearHeadRequest(imageView);
            imageView.setImageDrawable(bitmapFromCache);
            imageView.setTag(R.id.yy_image_data_id, getImageBitmapData(url, placeholderId));
            return;
        }
        // The placeholder shows until the load completes, and the data tag is set before the
        // request so a recycle in between still knows what to reload.
        imageView.setImageResource(placeholderId);
        final WeakReference<RecycleImageView> imageViewRef = new WeakReference<>(imageView);
        if (imageView != null) {
            imageView.setTag(R.id.yy_image_data_id, getImageBitmapData(url, placeholderId));
        }
        // The decoded bitmap is added to this module's url-keyed cache, so the next call for the
        // same url is served by the cache check above; Glide's memory cache is skipped, while its
        // disk cache is used.
        loadBitmap(imageView, url, new BitmapLoadListener() {
            @Override
            public void onResourceReady(Bitmap bitmap) {
                if (bitmap != null) {
                    BitmapDrawable drawable = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), bitmap);
                    addBitmapToCache(url, drawable);
                    RecycleImageView view = imageViewRef.get();
                    if (view != null) {
                        view.setImageDrawable(drawable);
                        view.setTag(R.id.yy_image_data_id, getImageBitmapData(url, placeholderId));
                    }
                }
            }

            @Override
            public void onLoadFailed(Exception ex) {
            }
        }, overrideW, overrideH, true, false);
    }

    public static void loadImage(RecycleImageView imageView, String url) {
        loadImage(imageView, url, ImageData.INVALID_ID);
    }

    /**
     * The placeholder doubles as the error image.
     */
    public static void loadImage(RecycleImageView imageView, String url, int placeholderId) {
        loadImage(imageView, url, placeholderId, placeholderId);
    }

    public static void loadImage(RecycleImageView imageView, String url, int placeholderId, int errorId) {
        loadImage(imageView, url, placeholderId, errorId, null);
    }

    /**
     * A multiplier of -1 means the default is kept, because only positive multipliers are copied
     * below.
     */
    public static void loadImage(RecycleImageView imageView, String url, int placeholderId, int errorId, ImageLoadListener listener) {
        loadImage(imageView, url, placeholderId, errorId, null, null, -1f, listener);
    }

    private static void loadImage(RecycleImageView imageView, String url, int placeholderId, int errorId,
                                 Drawable placeholderDrawable, Drawable errorDrawable, float sizeMultiplier,
                                 ImageLoadListener listener) {
        if (imageView != null && imageView.getContext() != null) {
            final Object tag = imageView.getTag(R.id.yy_image_data_id);
            // An ImageData already on the view is reset and reused instead of allocating a new
            // one; reset also clears size, circle, round and transformations set by an earlier
            // Builder load.
            if (tag instanceof ImageData) {
                ImageData imageData = (ImageData) tag;
                imageData.reset();
                imageData.url = url;
                imageData.placeholderId = placeholderId;
                imageData.errorId = errorId;
                if (sizeMultiplier > 0) {
                    imageData.sizeMultiplier = sizeMultiplier;
                }
                imageData.placeholderDrawable = placeholderDrawable;
                imageData.errorDrawable = errorDrawable;
                imageData.listener = listener;
                loadImage(imageView, imageData);
            } else {
                // Views with no ImageData yet get a fresh one through the Builder, which ends in
                // the same loadImage(view, data) call.
                final Builder builder = Builder.obtain(imageView, url, placeholderId);
                if (sizeMultiplier > 0) {
                    builder.setSizeMultiplier(sizeMultiplier);
                }
                builder.error(errorId).setPlaceholderDrawable(placeholderDrawable).setErrorDrawable(errorDrawable).setListener(listener).load();
            }
        }
    }

    /**
     * @param context     上下文
     * @param url         图片url
     * @param listener    图片监听
     * @param overrideW   改变实际放入内存的图片宽度大小
     * @param overrideH   改变实际放入内存的图片高度大小
     * @param skipMenCahe 是否跳过内存和磁盘缓存,true跳过,false不跳过
     * @param bitmapTrans 图片转换
     */
    public static void loadBitmap(Context context, String url, final BitmapLoadListener listener, int overrideW, int overrideH, boolean skipMenCahe, final YYBitmapTransformation... bitmapTrans) {
        // No view is involved, so only the listener receives the result; an empty url returns at
        // once without calling it.
        if (StringUtil.isNullOrEmpty(url)) {
            return;
        }
        if (!YYTaskExecutor.isMainThread()) {
            final Context finalContext = context;
            final int finalOverrideW = overrideW;
            final int finalOverrideH = overrideH;
            final boolean finalSkipMenCahe = skipMenCahe;
            YYTaskExecutor.postIdleRunnableToMainThread(new Runnable() {
                public void run() {
                    // The single skip flag drives both the memory and the disk cache, so true
                    // bypasses both.
                    loadBitmapInner(finalContext, null, url, listener, finalOverrideW, finalOverrideH, finalSkipMenCahe, finalSkipMenCahe, bitmapTrans);
                }
            });
            return;
        }
        loadBitmapInner(context, null, url, listener, overrideW, overrideH, skipMenCahe, skipMenCahe, bitmapTrans);
    }

    public static void loadImageBackgroundResource(String url, View view, ImageConfig newConfig, int holderId) {
        ImageUtil.loadImageBackgroundResource(url, view, newConfig, holderId);
    }

    public static void loadImageBackgroundResource(String url, RecycleImageView view, ImageConfig newConfig, int holderId) {
        ImageUtil.loadImageBackgroundResource(url, view, newConfig, holderId);
    }

    /**
     * 加载图片到资源里
     *
     * @param url         资源url
     * @param imageView   资源控件
     * @param customSize  自己设置的size
     * @param placeholder 使用的占位图
     */
    public static void loadImageResource(String url, RecycleImageView imageView, ImageConfig customSize, int placeholder) {
        ImageUtil.loadImageResource(url, imageView, customSize, placeholder);
    }

    /**
     * @param context     上下文
     * @param url         图片url
     * @param listener    图片监听
     * @param overrideW   改变实际放入内存的图片宽度大小
     * @param overrideH   改变实际放入内存的图片高度大小
     * @param skipMenCahe 是否跳过内存和磁盘缓存,true跳过,false不跳过
     */
    public static void loadBitmap(Context context, String url, final BitmapLoadListener listener, int overrideW, int overrideH, boolean skipMenCahe) {
        // Passing null as the varargs argument gives a null array, which loadBitmapInner treats as
        // no transformation.
        loadBitmap(context, url, listener, overrideW, overrideH, skipMenCahe, null);
    }

    /**
     * 预加载图片到缓存
     *
     * @param url         图片url
     * @param imageConfig 自定义规格，决定缓存的key
     * @param placeHolder 默认图片id
     * @param overrideW   改变实际放入内存的图片宽度大小
     * @param overrideH   改变实际放入内存的图片高度大小
     */
    public static void preloadBitmap(String url, ImageConfig imageConfig, int placeHolder, int overrideW, int overrideH) {
        // An entry already cached under the size key of imageConfig makes this a no-op, before any
        // other work.
        if (getBitmapFromCache(url, imageConfig) != null) {
            return;
        }

        // The placeholder resource is fetched through ImageUtil with the same config, and the
        // returned drawable is not used here.
        if (placeHolder > 0) {
            ImageUtil.getBitmapDrawableFromResource(placeHolder, imageConfig);
        }

        // If either override is not positive, both fall back to 85% of the full-image precision.
        if (overrideH <= 0 || overrideW <= 0) {
            overrideW = getDefaultMaxWidth();
            overrideH = getDefaultMaxHeight();
        }

        if (StringUtil.isEmpty(url)) {
            return;
        }

        loadBitmap(BasicConfig.getInstance().getAppContext(), url, new BitmapLoadListener() {
            @Override
            public void onLoadFailed(Exception ex) {
            }

            @Override
            public void onResourceReady(Bitmap bitmap) {
                if (bitmap != null) {
                    // Stored under the ImageConfig size key, so getBitmapFromCache must be called
                    // with the same config to find it.
                    addBitmapToCache(url, new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), bitmap), imageConfig);
                }
            }

        }, overrideW, overrideH);
    }

    /**
     * Must be called with the same config used when the entry was added, because a null config and
     * a sized config produce different keys.
     */
    public static void removeBitmapFromCache(String url, ImageConfig imageConfig) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        if (imageConfig == null) {
            getYYImageCache().removeBitmapFromCache(getCacheKey(url));
        } else {
            getYYImageCache().removeBitmapFromCache(getCacheKey(url, imageConfig.getImagePrecision().getWidth(), imageConfig.getImagePrecision().getHeight()));
        }

    }

    public static void resumeRequests() {
        Glide.with(BasicConfig.getInstance().getAppContext()).resumeRequests();
    }

    /**
     * 保存图片真实原图,调用不要在Main Thread里面
     *
     * @param url    图片的地址
     * @param saveto 目标保存地址
     * @throws Exception
     */
    public static void savePhotoSync(String url, File saveto) throws Exception {
        // The main-thread guard applies only to debuggable builds; in release builds a main-thread
        // call blocks that thread until the download finishes.
        if (BasicConfig.getInstance().isDebuggable() && YYTaskExecutor.isMainThread()) {
            throw new RuntimeException("please don not call savePhotoSync in Main Thread!");
        }

        if (StringUtil.isEmpty(url) || saveto == null) {
            throw new RuntimeException("savePhotoSync : url or saveto is null");
        }

        final RequestManager requestManager = Glide.with(BasicConfig.getInstance().getAppContext());
        // Fetches the downloaded source file at its original size rather than a decoded bitmap;
        // errors from the Future get call, such as a failed load or an interruption, propagate to
        // the caller.
        File file = requestManager.downloadOnly().load(url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();//这里必须手动调用get
        if (file != null) {
            // The file is copied from Glide's storage to the target path, so the target is a
            // separate copy.
            FileUtil.copyFile(file, saveto);
        } else {
            throw new RuntimeException("savePhotoSync : load url error" + url);
        }
    }

    /**
     * A null executor leaves the previous one in place.
     */
    public static void setExecutor(ExecutorService executor) {
        if (executor != null) {
            sExecutor = executor;
        }
    }

    /**
     * Glide decides how much to trim from the level, whereas this module's own cache always drops
     * half its memory whatever the level.
     */
    public static void trimMemory(int level) {
        if (BasicConfig.getInstance().getAppContext() != null) {
            Glide.get(BasicConfig.getInstance().getAppContext()).trimMemory(level);
        }

        getYYImageCache().cleanHalfMemCache();
    }

    /**
     * All three switches are volatile and take effect on the next load, recycle or recovery; a
     * non-positive multiplier keeps the previous value before both are pushed to BigPicRecycler.
     */
    public static void updateSwitchs(boolean loadOrigin, boolean recycleImageViewOn, boolean bigImageAutoRecycle, int bigRecycleSizeMultiplier) {
        sLoadOrigin = loadOrigin;
        sRecycleImageViewOn = recycleImageViewOn;
        sBigImageAutoRecycle = bigImageAutoRecycle;

        if (bigRecycleSizeMultiplier > 0) {
            sBigRecycleSizeMultiplier = bigRecycleSizeMultiplier;
        }
        BigPicRecycler.updateParams(sBigImageAutoRecycle, sBigRecycleSizeMultiplier);
    }

    /**
     * 根据url和自定义规格获取内存缓存中的bitmap
     *
     * @param url         图片的url
     * @param imageConfig 自定义规格，为null时只按url查找
     */
    public static BitmapDrawable getBitmapFromCache(String url, ImageConfig imageConfig) {
        // Only memory is consulted; a null config looks up the url-only key, and a non-null one
        // the key with its precision width and height.
        if (StringUtil.isEmpty(url)) {
            return null;
        }

        if (imageConfig == null) {
            return getYYImageCache().getBitmapFromMemCache(getCacheKey(url));
        }

        return getYYImageCache().getBitmapFromMemCache(getCacheKey(url, imageConfig.getImagePrecision().getWidth(),
                imageConfig.getImagePrecision().getHeight()));
    }

    /**
     * Returns true whenever the url is non-empty; keying rules match getBitmapFromCache, so the
     * same config must be passed to read the entry back.
     */
    public static boolean addBitmapToCache(final String url, final BitmapDrawable bitmapDrawable, ImageConfig imageConfig) {
        if (StringUtil.isEmpty(url)) {
            return false;
        }

        if (imageConfig == null) {
            getYYImageCache().addBitmapToCache(getCacheKey(url), bitmapDrawable);
        } else {
            getYYImageCache().addBitmapToCache(getCacheKey(url, imageConfig.getImagePrecision().getWidth(),
                    imageConfig.getImagePrecision().getHeight()), bitmapDrawable);
        }

        return true;
    }

    /**
     * 加载图片
     *
     * @param imageView 图片控件
     * @param url       图片url
     * @param holder    占位图
     */
    public static void loadImage(RecycleImageView imageView, String url, Drawable holder) {
        // Only a placeholder drawable is set; the error image and listener stay unset.
        loadImage(imageView, url, ImageData.INVALID_ID, ImageData.INVALID_ID, holder, null, -1f, null);
    }

    public static void loadImage(RecycleImageView imageView, String url, Drawable holder, Drawable errorDrawable, ImageLoadListener listener) {
        loadImage(imageView, url, ImageData.INVALID_ID, ImageData.INVALID_ID, holder, errorDrawable, -1f, listener);
    }

    /**
     * 设置图片url，和图片控件，图片配置对象等，加载图片
     *
     * @param url         图片url
     * @param imageView   图片控件
     * @param imageConfig 图片配置对象
     * @param placeholder 默认加载图片id
     */
    @Deprecated
    public static void loadImage(String url, RecycleImageView imageView, ImageConfig imageConfig, int placeholder) {
        loadImage(url, imageView, imageConfig, placeholder, placeholder);
    }

    @Deprecated
    public static void loadImage(String url, RecycleImageView imageView, ImageConfig imageConfig, int placeholder, int errorId) {
        loadImage(url, imageView, imageConfig, placeholder, errorId, null, null, null);
    }

    /**
     * Returns early for a null view or config; sLoadOrigin then chooses between the Glide view
     * path and the cached bitmap path.
     */
    private static void loadImage(String url, RecycleImageView imageView, ImageConfig imageConfig, int holderId, int errorId, Cache responseCache, ResponseListener responseListener, ResponseErrorListener errorListener) {
        if (imageView == null) {
            return;
        }

        if (imageConfig == null) {
            return;
        }

        // 不使用原图
        if (!sLoadOrigin) {
            // Here holderId is used as both placeholder and error image.
            loadImage(imageView, url, holderId);
            return;
        }

        // 如果是使用原图
        loadBitmap(imageView, url, holderId);
    }

    /**
     * @param url       图片url
     * @param imageView 图片控件
     * @param width     宽
     * @param height    高
     * @param holder    默认图片id
     */
    @Deprecated
    public static void loadImage(String url, RecycleImageView imageView, int width, int height, int holder) {
        loadImage(url, imageView, width, height, holder, holder);
    }

    @Deprecated
    public static void loadImage(String url, RecycleImageView imageView, int width, int height, int holder, int errorId) {
        // The width and height only build the config passed on.
        loadImage(url, imageView, new ImageConfig(width, height), holder, errorId);
    }

    /**
     * Describes one view load and is kept on the view tag so recycle and recovery can replay it;
     * -1 in an id or size field means not set.
     */
    public static class ImageData {
        private final static int INVALID_ID = -1;
        private final static int INVALID_SIZE = -1;
        /**
         * Defaults to 0.85 when phoneType is 0 and 1 otherwise, so images on those devices are
         * decoded at 85% of the target size unless an explicit size is given.
         */
        public float sizeMultiplier = (BasicConfig.getInstance().phoneType == 0 ? 0.85f : 1f);
        public int placeholderId = INVALID_ID;
        public int errorId = INVALID_ID;
        public int width = INVALID_SIZE;
        public int heigth = INVALID_SIZE;

        public String url;
        //添加以下参数，一般glide都可以处理了
        public boolean circle = false;
        public boolean round = false;
        public ImageLoadListener listener;
        public Drawable placeholderDrawable;
        public Drawable errorDrawable;
        public YYBitmapTransformation[] transformations;
        public boolean skipMemCache = false;
        public boolean skipDiskCache = false;

        private ImageData() {
        }

        /**
         * Restores every option to its default but leaves url, which callers overwrite right
         * after.
         */
        public void reset() {
            this.placeholderId = INVALID_ID;
            this.errorId = INVALID_ID;
            this.sizeMultiplier = (BasicConfig.getInstance().phoneType == 0 ? 0.85f : 1f);
            this.width = INVALID_SIZE;
            this.heigth = INVALID_SIZE;
            this.circle = false;
            this.round = false;
            this.listener = null;
            this.placeholderDrawable = null;
            this.errorDrawable = null;
            this.transformations = null;
            this.skipMemCache = false;
            this.skipDiskCache = false;
        }
    }

    /**
     * Records what loadBitmap needs to reload a recycled view: the url and the placeholder
     * resource id.
     */
    public static class ImageBitmapData {
        private final static int INVALID_ID = -1;
        public String url;
        public int placeholderId = INVALID_ID;

        private ImageBitmapData() {
        }
    }

    /**
     * 三个形参:
     * view:展示到ImageView, 此接口仍然具有图片放大缩小的功能
     * url:图片的url,支持不带http或https的url ,会自动转成https的url
     * holder:占位图，errorId在加载失败的时候显示的图片，-1 表示不使用
     * holderDrawable 占位图比errorId优先级要高
     * errorDrawable 在加载失败的时候显示的图片优先级比errorId高
     */
    public static class Builder {
        /**
         * Collects options in a new ImageData and starts the load with load(); setters return the
         * builder for chaining, and the view is not checked until loadImage runs.
         */
        private RecycleImageView mView;
        private ImageData mData;

        private Builder() {
        }

        /**
         * Without a placeholder id, the placeholder stays at INVALID_ID and none is shown.
         */
        Builder(RecycleImageView view, String url) {
            this(view, url, ImageData.INVALID_ID);
        }

        Builder(RecycleImageView view, String url, int placeholderId) {
            mView = view;
            mData = new ImageData();
            mData.url = url;
            mData.placeholderId = placeholderId;
        }

        public static Builder obtain(RecycleImageView view, String url) {
            return new Builder(view, url);
        }

        public static Builder obtain(RecycleImageView view, String url, int holderId) {
            return new Builder(view, url, holderId);
        }

        /**
         * 设置加载失败的时候显示的图片id
         *
         * @param errorId
         */
        public Builder error(int errorId) {
            mData.errorId = errorId;
            return this;
        }

        /**
         * Several calls on one builder send the same ImageData object each time.
         */
        public void load() {
            ImageLoader.loadImage(mView, mData);
        }

        /**
         * 指定加载的宽高，宽高不合法时忽略
         *
         * @param width
         * @param heigth
         * @return
         */
        public Builder override(int width, int heigth) {
            // Both sizes must pass, positive or SIZE_ORIGINAL; otherwise neither is stored and the
            // load keeps layout-param sizing or the size multiplier.
            if (isValidDimensions(width, heigth)) {
                mData.width = width;
                mData.heigth = heigth;
            } else {
                if (BasicConfig.getInstance().isDebuggable()) {
                    KLog.info("ImageLoader", "override:Width and height must be > 0");
                }
            }
            return this;
        }

        public Builder setCircle(boolean circle) {
            mData.circle = circle;
            return this;
        }

        public Builder setErrorDrawable(Drawable errorDrawable) {
            mData.errorDrawable = errorDrawable;
            return this;
        }

        /**
         * Replaces both the view and the data object, so options set earlier on this builder are
         * dropped.
         */
        public Builder setImageData(RecycleImageView recycleImageView, ImageData imageData) {
            mView = recycleImageView;
            mData = imageData;
            return this;
        }

        public Builder setListener(ImageLoadListener listener) {
            mData.listener = listener;
            return this;
        }

        public Builder setPlaceholderDrawable(Drawable placeholderDrawable) {
            mData.placeholderDrawable = placeholderDrawable;
            return this;
        }

        public Builder setRound(boolean round) {
            mData.round = round;
            return this;
        }

        public Builder setSizeMultiplier(float sizeMultiplier) {
            mData.sizeMultiplier = sizeMultiplier;
            return this;
        }

        /**
         * The array is copied, so later changes to the caller's array do not affect this load;
         * null or empty clears the transformations.
         */
        public Builder setTransform(YYBitmapTransformation... transformations) {
            if (transformations != null && transformations.length > 0) {
                mData.transformations = new YYBitmapTransformation[transformations.length];
                for (int i = 0; i < transformations.length; i++) {
                    mData.transformations[i] = transformations[i];
                }
            } else {
                mData.transformations = null;
            }
            return this;
        }

        public Builder skipCache(boolean skipCache) {
            mData.skipMemCache = skipCache;
            return this;
        }

        public Builder skipDiskCache(boolean skipCache) {
            mData.skipDiskCache = skipCache;
            return this;
        }
    }

    /**
     * Called from Glide's request listener on each result or failure; the second argument of
     * onResourceReady is the negation of Glide's isFirstResource.
     */
    public interface ImageLoadListener {
        void onLoadFailed(Exception ex);

        void onResourceReady(Object resource, boolean fromCache);
    }

    /**
     * Receives the decoded bitmap from the bitmap path; onLoadFailed gets a plain exception
     * without Glide's failure cause.
     */
    public interface BitmapLoadListener {
        void onLoadFailed(Exception ex);

        void onResourceReady(Bitmap bitmap);
    }
}
