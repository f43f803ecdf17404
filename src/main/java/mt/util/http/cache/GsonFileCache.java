/*
 * Persists one value of type T as JSON in a file named by the cache key, inside a cache directory
 * chosen by the file type, and reads it back with the Gson type given at construction. Saving and
 * loading build the same path from the directory and key, so a value written by saveToCache is
 * found by a later loadFromCache with the same key and file type. I/O and JSON parse failures are
 * logged instead of thrown.
 */
package mt.util.http.cache;

import com.google.gson.JsonParseException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;

import mt.util.AppCacheFileUtil;
import mt.util.FileUtil;
import mt.util.GsonUtil;
import tv.athena.klog.api.KLog;

public class GsonFileCache<T> extends BaseCache<T> {
    /**
     * Full generic type handed to Gson when loading, so parameterized types deserialize correctly,
     * which the erased T cannot provide.
     */
    private Type typeOfT;
    private AppCacheFileUtil.CacheFileType mFileType;

    public GsonFileCache(String key, Type typeOfT, AppCacheFileUtil.CacheFileType fileType) {
        super(key);
        this.typeOfT = typeOfT;
        this.mFileType = fileType;
    }

    public GsonFileCache(String key, Type typeOfT) {
        // Defaults to the SIMPLE_CACHE_CACHE directory.
        this(key, typeOfT, AppCacheFileUtil.CacheFileType.SIMPLE_CACHE_CACHE);
    }

    @Override
    public void saveToCache(T data) {
        long start = System.currentTimeMillis();
        OutputStreamWriter outputStreamWriter = null;
        FileOutputStream fos = null;
        try {
            // Opening the stream creates or truncates the file, so the earlier cached value is
            // gone even if serialization then fails.
            fos = new FileOutputStream(new File(AppCacheFileUtil.getCacheFile(mFileType), getKey()));
            outputStreamWriter = new OutputStreamWriter(new BufferedOutputStream(fos));
            GsonUtil.DEFAULT.toJson(data, outputStreamWriter);
            // Pushes buffered characters down to the file before the finally block closes the
            // streams.
            outputStreamWriter.flush();
        } catch (IOException e) {
            KLog.warn("BaseCache", "%s SaveToCache Failed %s", getKey(), e);
        } catch (JsonParseException e) {
            KLog.warn("BaseCache", "%s SaveToCache Failed %s", getKey(), e);
        } finally {
            FileUtil.safeClose(outputStreamWriter);
            FileUtil.safeClose(fos);
        }
        KLog.warn("BaseCache", "%s SaveToCache BUFFER  %s", getKey(), String.valueOf(System.currentTimeMillis() - start));
    }

    @Override
    public T loadFromCache() {
        File file = new File(AppCacheFileUtil.getCacheFile(mFileType), getKey());
        // A missing or zero-length file counts as no cached value and yields null without being
        // opened.
        if (file.exists() && file.length() > 0) {
            long start = System.currentTimeMillis();
            FileInputStream fis = null;
            InputStreamReader reader = null;
            T result = null;
            try {
                fis = new FileInputStream(file);
                reader = new InputStreamReader(new BufferedInputStream(fis));
                result = (T) GsonUtil.DEFAULT.fromJson(reader, typeOfT);
            } catch (IOException e) {
                KLog.warn("BaseCache", "%s loadFromCache Failed %s", getKey(), e);
            } catch (JsonParseException e) {
                KLog.warn("BaseCache", "%s loadFromCache Failed %s", getKey(), e);
            } finally {
                FileUtil.safeClose(fis);
                FileUtil.safeClose(reader);
                KLog.debug("BaseCache", "loadFromCache %s -> %d", getKey(), System.currentTimeMillis() - start);
            }
            // Stays null when an exception was caught, so callers see a failed read the same way
            // as a missing file.
            return result;
        }
        KLog.info("BaseCache", "Failed to Restore Cache %s, File Not Exists!", getKey());
        return null;
    }
}
