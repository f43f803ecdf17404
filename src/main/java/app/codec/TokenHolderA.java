/*
 * Declares an empty final class with no members that cannot be subclassed.
 */
package app.codec;

public final class TokenHolderA {
}
