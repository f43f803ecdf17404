/*
 * Declares an empty final class that has no state and no behavior.
 */
package app.db;

public final class RowHolder {
}
