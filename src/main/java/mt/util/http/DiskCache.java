package mt.util.http;

import android.content.Context;

import java.io.File;

/**
 * Disk-cache folders. Only the lookup the image cache uses is here; the request cache of the
 * HTTP core (RequestManager) is not in the build.
 */
public class DiskCache {

    /**
     * The folder uniqueName under the app's external files dir, or under its internal files dir
     * when no external storage is mounted; made if missing.
     */
    public static File getExternalFilesDir(Context context, String uniqueName) {
        File dir = context.getExternalFilesDir(uniqueName);
        if (dir == null) {
            dir = new File(context.getFilesDir(), uniqueName);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
