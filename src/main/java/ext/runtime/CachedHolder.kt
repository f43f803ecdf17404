package ext.runtime

/**
 * Generic type marker without members.
 */
interface CachedHolder<T>
