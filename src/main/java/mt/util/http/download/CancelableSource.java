/*
 * Wraps an Okio source so each read first checks the Rx emitter; once the subscriber has disposed,
 * it cancels the HTTP call and aborts the read.
 */
package mt.util.http.download;

import io.reactivex.ObservableEmitter;

import java.io.IOException;

import okhttp3.Call;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/** Sub class of {@link ForwardingSource}, cancels the call once the subscriber is disposed */
class CancelableSource extends ForwardingSource {
  private ObservableEmitter<FileInfo> emitter;
  private Call call;

  CancelableSource(ObservableEmitter<FileInfo> emitter, Call call, Source source) {
    super(source);
    this.emitter = emitter;
    this.call = call;
  }

  @Override
  public long read(Buffer sink, long byteCount) throws IOException {
    // Checked before delegating, so no more bytes are pulled after disposal.
    if (emitter.isDisposed()) {
      call.cancel();
      throw new CancelDownloadException();
    }
    return super.read(sink, byteCount);
  }
}
