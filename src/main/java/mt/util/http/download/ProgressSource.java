/*
 * Wraps an Okio source and emits a FileInfo each time the whole-number percentage of bytes read
 * changes, counting from a starting offset.
 */
package mt.util.http.download;

import io.reactivex.ObservableEmitter;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/** Sub class of {@link ForwardingSource}, used watch download progress */
public class ProgressSource extends ForwardingSource {
  private ObservableEmitter<FileInfo> emitter;
  long fileSize = 0;
  long curReadingSize = 0;
  private int lastProgress = -1;

  public ProgressSource(ObservableEmitter<FileInfo> emitter, long offset, long fileSize, Source source) {
    super(source);
    this.emitter = emitter;
    curReadingSize = offset;
    this.fileSize = fileSize;
  }

  @Override
  public long read(Buffer sink, long byteCount) throws IOException {
    long read = super.read(sink, byteCount);
    if (read >= 0) {
      // Unknown or zero size means no progress events.
      if (fileSize > 0 ) {
        // +n n is cur reading !
        // 读过最大size的百分比
        int progress = (int) ((curReadingSize += read) * 100L/fileSize);
        // Example: offset 0, fileSize 200: reading 50 bytes gives 25 and emits; one more byte
        // gives 51*100/200 = 25, so nothing is sent.
        if (lastProgress != progress) {
          emitter.onNext(new FileInfo(null, progress, false, ""));
          lastProgress = progress;
        }
      }
    }
    return read;
  }
}
