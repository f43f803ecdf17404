/*
 * Final holder with no members, and it cannot be constructed from outside.
 */
package app.crypto.bytes;

public final class ByteHelpers {
    private ByteHelpers() {
    }
}
