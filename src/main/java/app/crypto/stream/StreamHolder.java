/*
 * Declares an empty final type that nothing can extend or customize.
 */
package app.crypto.stream;

public final class StreamHolder {
}
