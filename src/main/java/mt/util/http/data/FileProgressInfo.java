package mt.util.http.data;

/** How far a file request has got: bytes done of the total. */
public class FileProgressInfo extends mt.util.http.ProgressInfo {
    public FileProgressInfo(long progress, long total) {
        super(progress, total);
    }
}
