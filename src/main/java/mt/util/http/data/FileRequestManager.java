/*
 * Process-wide entry point that owns one shared FileProcessor. init creates and starts it, and
 * submitFileRequest adds requests to it, so init must run before any submission.
 */
package mt.util.http.data;

import android.content.Context;

public class FileRequestManager implements FileRequestPortal {

    private static FileRequestPortal mFactory;

    private FileProcessor mCommonProcessor;

    private FileRequestManager() {

    }

    /**
     * Lazily creates the single instance, and synchronized keeps concurrent first calls from
     * creating two.
     */
    public synchronized static FileRequestPortal instance() {
        if (mFactory == null) {
            mFactory = new FileRequestManager();
        }
        return mFactory;
    }

    @Override
    public FileProcessor getCommonProcessor() {
        return mCommonProcessor;
    }

    @Override
    public synchronized void init(Context context) {
        mCommonProcessor = new DefaultFileProcessor(1, "File_", context);
        mCommonProcessor.start();
    }

    @Override
    public FileRequest submitFileRequest(FileRequest request) {
        // A null request is ignored and null is returned; otherwise the caller gets back the same
        // request object.
        if (request == null) {
            return null;
        }
        mCommonProcessor.add(request);
        return request;
    }
}
