/*
 * Declares an empty final class that has no members and no subclasses.
 */
package app.pool;

public final class PoolHolder {
}
