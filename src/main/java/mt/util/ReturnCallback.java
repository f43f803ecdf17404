/*
 * Single-method callback handed a URL string; onReturn may throw any exception, which the caller
 * must handle.
 */
package mt.util;

public interface ReturnCallback {
    void onReturn(String url) throws Exception;
}
