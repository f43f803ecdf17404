/*
 * Changes the given cache entry in place and returns the same object; a null entry throws
 * NullPointerException.
 */
package mt.util.http;

public class UseCacheFirstAndGetNetworkCacheController implements CacheController {
    @Override
    public Cache.Entry onIntercept(Request request, Cache.Entry entry) {
        entry.softTtl = 0L;//使新鲜失去效果，但是仍然会从网络更新数据
        entry.ttl = Long.MAX_VALUE;//缓存永不过期
        return entry;
    }
}
