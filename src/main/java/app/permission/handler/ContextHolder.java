/*
 * Holds a package-visible Context that ActionHandler reads when showing scenes.
 */
package app.permission.handler;

import android.content.Context;

public class ContextHolder extends BaseGrantable {

    Context context;

}
