/*
 * Empty final class with no members; it cannot be subclassed.
 */
package tv.athena.share.impl.storage;

public final class ShareStorageNone {
}
