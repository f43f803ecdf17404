/*
 * Sets only the entry's hard ttl and leaves softTtl as it was, then returns the same entry.
 */
package mt.util.http;

public class UseCacheFirstCacheController implements CacheController {
    @Override
    public Cache.Entry onIntercept(Request request, Cache.Entry entry) {
        entry.ttl = Long.MAX_VALUE;//缓存永不过期
        return entry;
    }
}
