package mt.util.http.data;

import android.os.Process;

import java.util.concurrent.BlockingQueue;

import tv.athena.klog.api.KLog;

/**
 * Provides a thread for performing file requests.
 */
public class FileDispatcher extends Thread {

    /**
     * The queue of file requests.
     */
    private final BlockingQueue<FileRequest> mRequestQueue;

    /**
     * Used for telling us to die.
     */
    private volatile boolean mQuit = false;

    private FileProcessor mRequestProcessor;

    /**
     * Creates a new file dispatcher thread.  You must call {@link #start()}
     * in order to begin processing.
     */
    public FileDispatcher(BlockingQueue<FileRequest> queue, String name,
                          FileProcessor FileProcessor) {
        super(name + "FileDispatcher");
        mRequestQueue = queue;
        mRequestProcessor = FileProcessor;
    }

    private void parseAndDeliverNetworkError(FileRequest<?> request, FileRequestException error) {
        request.postError(error);
    }

    /**
     * Forces this dispatcher to quit immediately.  If any requests are still in
     * the queue, they are not guaranteed to be processed.
     */
    public void quit() {
        // The flag is set before interrupting so the interrupted take sees mQuit and the thread
        // returns.
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        // Background priority keeps file work from competing with the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            FileRequest<?> request;
            try {
                // Take a request from the queue.
                request = mRequestQueue.take();
                if (request == null) {
                    continue;
                }
            } catch (InterruptedException e) {
                // We may have been interrupted because it was time to quit.
                if (mQuit) {
                    return;
                }
                // An interrupt without quit is ignored and the loop waits again.
                continue;
            }
            try {
                // A request canceled while queued is finished without any delivery.
                if (request.isCanceled()) {
                    request.finish("FileRequest discard cancelled");
                    continue;
                }

                // Perform the request and parse the file response data..
                FileResponseData responseData = request.performRequest();
                if (!KLog.isLogLevelAboveVerbose()) {
                    KLog.verbose("FileRequest", "FileRequest %s perform complete", request);
                }
                request.parseDataToResponse(responseData);
                if (!KLog.isLogLevelAboveVerbose()) {
                    KLog.verbose("FileRequest", "FileRequest parse complete");
                }

                // Marked before posting, since delivery may run later on the handler thread.
                request.markDelivered();
                request.postResponse();

            } catch (FileRequestException fileError) {
                parseAndDeliverNetworkError(request, fileError);
            } catch (Exception e) {
                KLog.error("FileRequest", "Unhandled exception " + e.toString(), e);
                FileRequestException fileError = new FileRequestException(e);
                request.postError(fileError);
            } catch (Error error) {
                KLog.error("FileRequest", "Unhandled error " + error.toString(), error);
                FileRequestException fileError = new FileRequestException(error);
                request.postError(fileError);
            }
        }
    }
}
