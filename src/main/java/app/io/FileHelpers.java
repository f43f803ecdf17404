/*
 * Final class with no members, and it cannot be created from outside the class.
 */
package app.io;

public final class FileHelpers {
    private FileHelpers() {
    }
}
