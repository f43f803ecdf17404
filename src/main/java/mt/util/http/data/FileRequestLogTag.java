/*
 * Holds the log tag shared by the file request classes.
 */
package mt.util.http.data;

public class FileRequestLogTag {

    public static final String TAG = "FileRequest";

}
