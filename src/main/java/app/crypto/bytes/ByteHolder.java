/*
 * Empty final class with no fields, methods or possible subclasses.
 */
package app.crypto.bytes;

public final class ByteHolder {
}
