/*
 * Immutable snapshot of a download, emitted through the download Observables; progress events from
 * ProgressSource carry no file and an empty url, and toString omits mUrl.
 */
package mt.util.http.download;

import java.io.File;
import java.util.Locale;

/**
 * The state of a download!
 */
public class FileInfo {
  public final File mFile;
  public final int mProgress;
  public final boolean mIsDone;
  public final String mUrl;

  public FileInfo(File file, int progress, boolean isDone, String url) {
    mFile = file;
    mProgress = progress;
    mIsDone = isDone;
    mUrl = url;
  }

  @Override public String toString() {
    return String.format(Locale.US, "FileInfo { mFile = %s, mProgress = %d, mIsDone = %b }",
        String.valueOf(mFile), mProgress, mIsDone);
  }
}
