/*
 * Receives the CacheException from a failed cache operation; it may throw any exception.
 */
package mt.util.cache;

/**
 * 错误处理接口。
 */
public interface ErrorCallback {
    void onError(CacheException error) throws Exception;
}
