package mt.util.http.data;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import mt.util.http.ByteArrayPool;
import tv.athena.klog.api.KLog;

/**
 * Base file request with config {@link FileDataParam} which indicates dir and filename of request content.
 */
public abstract class BaseFileDataRequest<T> extends BaseFileRequest<T> {

    public static final int DEFAULT_POOL_SIZE = 4096;
    protected FileDataParam mDataConfig;
    protected File mDataDir;
    protected final Object mSync = new Object();
    /**
     * Shared by every subclass; buffers returned by streamToBytes come from this pool.
     */
    protected static final ByteArrayPool sBytePool = new ByteArrayPool(DEFAULT_POOL_SIZE);

    /**
     * Creates (if needed) and returns a data dir under the external storage root.
     * Throws if the external storage is removable and not mounted, or the dir can't be created.
     */
    public static File createOrGetDataDir(final String uniqueName) throws NoExternalStorageException {
        // Storage is used if it is mounted, or if it is built in even when not reported as
        // mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !isExternalStorageRemovable()) {
            // Despite the method name this is the external storage root, so uniqueName becomes a
            // directory directly under it.
            final String cache = getExternalCacheDir().getPath();
            File cacheFile = new File(cache + File.separator + uniqueName);
            // An existing path is returned as is.
            if (!cacheFile.exists()) {
                if (!cacheFile.mkdirs()) {
                    KLog.error("FileRequest", "Can't create data dir : %s", cacheFile.getAbsolutePath());
                    throw new NoExternalStorageException();
                }
            }
            return cacheFile;
        }
        throw new NoExternalStorageException();
    }

    /**
     * Get the external storage root directory.
     *
     * @return The external storage dir
     */
    protected static File getExternalCacheDir() {
        return new File(Environment.getExternalStorageDirectory().getPath());
    }

    /**
     * Check if external storage is built-in or removable.
     *
     * @return True if external storage is removable (like an SD card), false
     * otherwise.
     */
    protected static boolean isExternalStorageRemovable() {
        // Before API 9 the check is unavailable, so storage is treated as removable and must be
        // mounted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return Environment.isExternalStorageRemovable();
        }
        return true;
    }

    protected static byte[] streamToBytes(InputStream in, int length) throws IOException {
        // Only the first length bytes of the returned buffer are filled.
        byte[] bytes = sBytePool.getBuf(length);
        int count;
        int pos = 0;
        // read may return fewer bytes than asked, so the loop repeats until length bytes arrive or
        // the stream ends.
        while (pos < length && ((count = in.read(bytes, pos, length - pos)) != -1)) {
            pos += count;
        }
        // A short stream is an error rather than a partially filled result.
        if (pos != length) {
            throw new IOException("Expected " + length + " bytes, read " + pos + " bytes");
        }
        return bytes;
    }

    public File getDataDir() throws FileRequestException {
        // Lazy creation under mSync so concurrent callers create and cache the directory once.
        synchronized (mSync) {
            if (null == mDataDir) {
                mDataDir = createOrGetDataDir(mDataConfig.getDataDir());
            }
            return mDataDir;
        }
    }

    /**
     * Create a hashed filename for the provided key.
     */
    protected String getFilenameForKey(String key) {
        // Key "abcd" gives the hash of "ab" followed by the hash of "cd"; a negative hash puts a
        // '-' in the name.
        int firstHalfLength = key.length() / 2;
        String localFilename = String.valueOf(key.substring(0, firstHalfLength).hashCode());
        localFilename += String.valueOf(key.substring(firstHalfLength).hashCode());
        return localFilename;
    }

    /**
     * Returns the data file for the given key inside {@link #getDataDir()}; the file name is a hash of the key.
     *
     * @return The proper file.
     */
    public File getDataFile(String key) throws FileRequestException {
        if (!KLog.isLogLevelAboveVerbose()) {
            KLog.verbose("FileRequest", "Data file key=" + key);
        }
        return makeFilename(getDataDir(), key);
    }

    protected File makeFilename(File sourceFile, String key) {
        return new File(sourceFile, getFilenameForKey(key));
    }
}
