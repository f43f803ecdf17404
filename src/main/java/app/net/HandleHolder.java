/*
 * Declares an empty final class with nothing to override or call.
 */
package app.net;

public final class HandleHolder {
}
