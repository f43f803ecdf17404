/*
 * Cache exception for a missing key, carrying the key and a message, optionally with a cause, up
 * to CacheException.
 */
package mt.util.cache;

/**
 * 找不到key的异常。
 */
public class NoSuchKeyException extends CacheException {
    private static final long serialVersionUID = 6921968875814792791L;

    public NoSuchKeyException() {
        super();
    }

    public NoSuchKeyException(String key, String message, Throwable throwable) {
        super(key, message, throwable);
    }

    public NoSuchKeyException(String key, String message) {
        super(key, message);
    }
}
