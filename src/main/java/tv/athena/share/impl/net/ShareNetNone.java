/*
 * Empty final class with no members; it cannot be subclassed.
 */
package tv.athena.share.impl.net;

public final class ShareNetNone {
}
