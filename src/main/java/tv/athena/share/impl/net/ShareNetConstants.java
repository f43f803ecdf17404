/*
 * Non-instantiable holder with no members besides its private constructor.
 */
package tv.athena.share.impl.net;

public final class ShareNetConstants {

    private ShareNetConstants() {}
}
