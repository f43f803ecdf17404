/*
 * Declares an empty generic marker interface for caches of values.
 */
package mt.util.http.cache;

public interface ICache<T> {
}
