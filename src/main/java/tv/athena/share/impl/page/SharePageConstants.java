/*
 * Non-instantiable holder with no members besides its private constructor.
 */
package tv.athena.share.impl.page;

public final class SharePageConstants {

    private SharePageConstants() {}
}
