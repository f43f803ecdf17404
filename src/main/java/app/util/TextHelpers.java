/*
 * Final class with a private constructor and no members, so it is never instantiated externally.
 */
package app.util;

public final class TextHelpers {
    private TextHelpers() {
    }
}
