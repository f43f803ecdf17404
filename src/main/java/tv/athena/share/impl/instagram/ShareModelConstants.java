/*
 * Non-instantiable holder with no members besides its private constructor.
 */
package tv.athena.share.impl.instagram;

public final class ShareModelConstants {

    private ShareModelConstants() {}
}
