package mt.acquisition.deeplink.event;

import android.net.Uri;

import tv.athena.core.sly.SlyMessage;

/**
 * Posted by the deep-link trampoline when a custom-scheme link arrives while the main activity is
 * already in the task; the main activity routes the uri.
 */
public class HandleDeepLinkLaunchEvent implements SlyMessage {
    public final Uri uri;

    public HandleDeepLinkLaunchEvent(Uri uri) {
        this.uri = uri;
    }
}
