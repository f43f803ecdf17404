/*
 * Non-instantiable holder with no members besides its private constructor.
 */
package tv.athena.share.impl.storage;

public final class ShareStorageConstants {

    private ShareStorageConstants() {}
}
