package mt.util.http.data;

/** How far a file request has got: bytes done of the total. */
public class FileProgressInfo {

    private final long mProgress;
    private final long mTotal;

    public FileProgressInfo(long progress, long total) {
        mProgress = progress;
        mTotal = total;
    }

    public long getProgress() {
        return mProgress;
    }

    public long getTotal() {
        return mTotal;
    }
}
