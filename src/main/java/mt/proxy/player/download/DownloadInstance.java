/*
 * Sets up one process-wide download stack on ExoPlayer: init builds it once, creating a
 * SimpleCache under the app's files directory and a DownloadProgressManager that downloads over
 * HTTP into that cache. buildDataSourceFactory gives playback a factory that reads through the
 * same cache and goes upstream for what isn't cached. getInstance returns null until init has run,
 * and the task methods forward to the progress manager.
 */
package mt.proxy.player.download;

import android.content.Context;

import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.offline.DownloaderConstructorHelper;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

public class DownloadInstance {

    private static final String TAG = "DownloadSingle";

    private Context context;
    /**
     * Resolved lazily by getDownloadDirectory and then reused.
     */
    private File downloadDirectory;
    /**
     * Null until the first init call; it is assigned once and never cleared.
     */
    private static DownloadInstance mInstance;
    /**
     * Shared by the downloader and by every playback factory, so both sides see the same cached
     * data.
     */
    private Cache downloadCache;
    private DownloadProgressManager mDownloadProgressManager;

    private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";

    /**
     * Building the progress manager here creates the cache eagerly, so the storage directory is
     * resolved at init time.
     */
    private DownloadInstance(Context context) {
        this.context = context;
        initDownloadManager();
    }

    private HttpDataSource.Factory buildHttpDataSourceFactory(TransferListener listener) {
        return new DefaultHttpDataSourceFactory(getUserAgent(), listener);
    }

    private CacheDataSourceFactory buildReadOnlyCacheDataSource(DefaultDataSourceFactory upstreamFactory, Cache cache) {
        // FLAG_IGNORE_CACHE_ON_ERROR makes a failing cache read fall back to the upstream source
        // instead of failing the load.
        return new CacheDataSourceFactory(cache, upstreamFactory, CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    private RenderersFactory buildRenderersFactory(boolean preferExtensionRenderers) {
        @DefaultRenderersFactory.ExtensionRendererMode
        int extensionRendererMode =
                useExtensionRenderers()
                        ? (preferExtensionRenderers
                        ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
        return new DefaultRenderersFactory(context, extensionRendererMode);
    }

    /**
     * Synchronized together with the null check so concurrent first calls cannot open two
     * SimpleCache instances on the same folder.
     */
    private synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            File downloadContentDirectory = new File(getDownloadDirectory(), DOWNLOAD_CONTENT_DIRECTORY);
            downloadCache = new SimpleCache(downloadContentDirectory, new NoOpCacheEvictor());
        }
        return downloadCache;
    }

    private File getDownloadDirectory() {
        // Prefers the app-specific external directory; getExternalFilesDir returns null when
        // external storage is unavailable, hence the internal fallback.
        if (downloadDirectory == null) {
            downloadDirectory = context.getExternalFilesDir(null);
            if (downloadDirectory == null) {
                downloadDirectory = context.getFilesDir();
            }
        }
        return downloadDirectory;
    }

    public static DownloadInstance getInstance() {
        return mInstance;
    }

    private String getUserAgent() {
        return Util.getUserAgent(context,context.getPackageName());
    }

    /**
     * Only the first call builds the instance; later calls, even with a different context, are
     * ignored.
     */
    public static void init(Context context) {
        if (mInstance == null) {
            synchronized (DownloadInstance.class) {
                if (mInstance == null) {
                    mInstance = new DownloadInstance(context);
                }
            }
        }
    }

    private synchronized void initDownloadManager() {
        if (mDownloadProgressManager == null) {
            // The downloader's HTTP factory gets a null transfer listener, so download traffic
            // reports no transfer events.
            DownloaderConstructorHelper constructorHelper = new DownloaderConstructorHelper(getDownloadCache(), buildHttpDataSourceFactory(null));
            mDownloadProgressManager = new DownloadProgressManager(constructorHelper);
        }
    }

    /**
     * The listener is passed to both the default and the HTTP factory, so it sees transfers from
     * either upstream path.
     */
    public DataSource.Factory buildDataSourceFactory(TransferListener listener) {
        DefaultDataSourceFactory upstreamFactory =
                new DefaultDataSourceFactory(context, listener, buildHttpDataSourceFactory(listener));
        return buildReadOnlyCacheDataSource(upstreamFactory, getDownloadCache());
    }

    public void cancelAllTask(){
        mDownloadProgressManager.cancelAllTask();
    }

    public void cancelDownload(String url){
        mDownloadProgressManager.cancel(url);
    }

    public void downloadFile(DownloadProgressManager.DownloadTask task){
        mDownloadProgressManager.download(task);
    }

    public Boolean isCached(String url) {
        return mDownloadProgressManager.isCached(url);
    }


    public boolean useExtensionRenderers() {
        return false;
    }

}
