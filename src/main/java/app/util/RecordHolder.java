/*
 * Empty final class with no state and no behavior of its own.
 */
package app.util;

public final class RecordHolder {
}
