/*
 * Contract for the shared request entry point: initialise it with a context, submit file requests,
 * and reach the common processor.
 */
package mt.util.http.data;

import android.content.Context;

public interface FileRequestPortal {

    FileProcessor getCommonProcessor();

    void init(Context context);

    /**
     * 所有接口对上层提供的添加请求入口尽量用此方法
     */
    FileRequest submitFileRequest(FileRequest request);
}
