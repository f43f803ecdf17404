/*
 * Stand-in for androidx.exifinterface.media.ExifInterface (served only by Google's Maven, which is
 * not reachable), which Glide 4.11 reads image orientation with. It reads the tags through the
 * platform's android.media.ExifInterface.
 */
package androidx.exifinterface.media;

import java.io.IOException;
import java.io.InputStream;

public class ExifInterface {
    public static final String TAG_ORIENTATION = "Orientation";
    public static final int ORIENTATION_UNDEFINED = 0;
    public static final int ORIENTATION_NORMAL = 1;

    private final android.media.ExifInterface platform;

    public ExifInterface(InputStream inputStream) throws IOException {
        platform = new android.media.ExifInterface(inputStream);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return platform.getAttributeInt(tag, defaultValue);
    }
}
