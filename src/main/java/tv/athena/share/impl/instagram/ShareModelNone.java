/*
 * Empty final class with no members; it cannot be subclassed.
 */
package tv.athena.share.impl.instagram;

public final class ShareModelNone {
}
