/*
 * Base for caches keyed by a string that is fixed at construction; the package-private constructor
 * keeps all subclasses inside this package.
 */
package mt.util.http.cache;

public abstract class BaseCache<T> implements ICache<T> {

    protected static final String TAG = "BaseCache";
    private String mKey = "";

    BaseCache(String key) {
        mKey = key;
    }

    public final String getKey() {
        return mKey;
    }

    public abstract T loadFromCache();

    public abstract void saveToCache(T result);

}
