/*
 * Final class with no members and a private constructor, so it is never instantiated externally.
 */
package app.db;

public final class RowHelpers {
    private RowHelpers() {
    }
}
