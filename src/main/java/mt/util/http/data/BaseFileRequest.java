/*
 * Holds the shared state of a file request, including listeners, tag, sequence, priority, cancel
 * flag and latest response, and delivers results through the FileProcessor it was added to.
 * postResponse and postProgress wrap the delivery in a runnable that is posted to the processor's
 * Handler, or run on the calling thread when that handler is null; both do nothing when no
 * processor is set. A final response, or a cancel seen at delivery time, calls finish, which asks
 * the processor to drop the request from its current set. compareTo orders requests by priority,
 * then by sequence number.
 */
package mt.util.http.data;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;

import tv.athena.klog.api.KLog;

/**
 * Base class for file request.
 */
public abstract class BaseFileRequest<T> implements FileRequest<T> {

    protected FileProgressListener mProgressListener;
    protected FileResponseListener mSuccessListener;
    protected FileResponseErrorListener mErrorListener;
    protected Object mTag;
    protected Integer mSequence;
    protected FileProcessor mRequestProcessor;
    /**
     * Atomic so a cancel from one thread is seen by the dispatcher and delivery threads; cancel
     * only sets the flag, and the request is dropped the next time the flag is checked.
     */
    protected AtomicBoolean mCanceled = new AtomicBoolean(false);
    /**
     * Set by markDelivered and never reset here.
     */
    protected boolean mResponseDelivered = false;
    protected FileRequest.Priority mPriority = Priority.NORMAL;
    protected FileResponse<T> mResponse;

    @Override
    public void cancel() {
        mCanceled.set(true);
    }

    @Override
    public void finish(final String tag) {
        // The tag argument is ignored; finishing without a processor does nothing.
        if (mRequestProcessor != null) {
            mRequestProcessor.finish(this);
        }
    }

    public FileResponseErrorListener getErrorListener() {
        return mErrorListener;
    }

    /**
     * @return By default the request priority is {@link FileRequest.Priority#NORMAL}.
     */
    @Override
    public FileRequest.Priority getPriority() {
        return mPriority;
    }

    public FileProgressListener getProgressListener() {
        return mProgressListener;
    }

    public FileProcessor getRequestProcessor() {
        return mRequestProcessor;
    }

    public FileResponse<T> getResponse() {
        return mResponse;
    }

    public int getSequence() {
        // Unboxes the Integer field, so setSequence must already have been called;
        // DefaultFileProcessor.add does this when the request is queued.
        return mSequence;
    }

    public FileResponseListener getSuccessListener() {
        return mSuccessListener;
    }

    @Override
    public Object getTag() {
        return mTag;
    }

    @Override
    public boolean hasHadResponseDelivered() {
        return mResponseDelivered;
    }

    @Override
    public boolean isCanceled() {
        return mCanceled.get();
    }

    public void markDelivered() {
        mResponseDelivered = true;
    }

    public void postError(FileRequestException e) {
        // Replaces any earlier response with an error one, so getResponse afterwards reports the
        // failure.
        mResponse = FileResponse.error(e);
        postResponse();
    }

    public void postProgress(final FileProgressInfo progressInfo) {
        if (null != mRequestProcessor) {
            final Handler deliverHandler = mRequestProcessor.getHandler();
            if (null == deliverHandler) {
                // With no handler, listeners run synchronously on the caller's thread, typically
                // the dispatcher thread.
                new ProgressDeliveryRunnable(this, mProgressListener, progressInfo).run();
            } else {
                deliverHandler.post(new ProgressDeliveryRunnable(this, mProgressListener, progressInfo));
            }
        }
    }

    public void postResponse() {
        postResponse(null);
    }

    public void postResponse(final Runnable runnable) {
        if (null != mRequestProcessor) {
            final Handler deliverHandler = mRequestProcessor.getHandler();
            if (null == deliverHandler) {
                // getResponse is read when the runnable is built, so a response set after posting
                // is not the one delivered.
                new ResponseDeliveryRunnable(this, getResponse(), runnable).run();
            } else {
                deliverHandler.post(new ResponseDeliveryRunnable(this, getResponse(), runnable));
            }
        }
    }

    public void setErrorListener(FileResponseErrorListener mErrorListener) {
        this.mErrorListener = mErrorListener;
    }

    public void setPriority(FileRequest.Priority mPriority) {
        this.mPriority = mPriority;
    }

    public void setProgressListener(FileProgressListener mProgressListener) {
        this.mProgressListener = mProgressListener;
    }

    public void setRequestProcessor(FileProcessor mRequestProcessor) {
        this.mRequestProcessor = mRequestProcessor;
    }

    public void setSequence(int mSequence) {
        this.mSequence = mSequence;
    }

    public void setSuccessListener(FileResponseListener mSuccessListener) {
        this.mSuccessListener = mSuccessListener;
    }

    public void setTag(Object mTag) {
        this.mTag = mTag;
    }

    @Override
    public String toString() {
        return getClass().getName() + "mUrl='" + getKey() + "'}";
    }

    @Override
    public int compareTo(FileRequest<T> other) {
        // Higher ordinal wins: left ordinal 2 against right ordinal 1 gives 1 - 2 = -1, so this
        // request sorts first; with equal priorities, sequences 5 and 7 give -2, so the
        // earlier-added request comes first.
        Priority left = this.getPriority();
        Priority right = other.getPriority();
        // High-priority requests are "lesser" so they are sorted to the front.
        // Equal priorities are sorted by sequence number to provide FIFO ordering.
        return left == right ?
                this.getSequence() - other.getSequence() :
                right.ordinal() - left.ordinal();
    }

    /**
     * A Runnable used for delivering a response to the request's listeners.
     */
    private class ResponseDeliveryRunnable implements Runnable {
        private final FileRequest mRequest;
        private final Runnable mRunnable;
        private final FileResponse mResponse;

        ResponseDeliveryRunnable(FileRequest request, FileResponse response, Runnable runnable) {
            mRequest = request;
            mRunnable = runnable;
            mResponse = response;
        }

        @Override
        public void run() {
            // If this request has canceled, finish it and don't deliver.
            if (mRequest.isCanceled()) {
                // Cancellation wins over any result: no listener is called and the post-delivery
                // runnable is skipped, but the processor still forgets the request.
                mRequest.finish("canceled-at-delivery");
                return;
            }

            // Deliver a normal response or error, depending.
            if (mResponse.isSuccess()) {
                if (null != mRequest.getSuccessListener()) {
                    mRequest.getSuccessListener().onResponse(mResponse.result);
                }
            } else {
                if (mRequest.getErrorListener() != null) {
                    mRequest.getErrorListener().onErrorResponse(mResponse.exception);
                }
            }

            // If this is an intermediate response, add a marker, otherwise we're done
            // and the request can be finished.
            if (mResponse.intermediate) {
                if (!KLog.isLogLevelAboveVerbose()) {
                    KLog.verbose("BaseFileReuqest", "intermediate-response");
                }
            } else {
                // Only a non-intermediate response finishes the request, so after an intermediate
                // one it stays in the processor's current set for later deliveries.
                mRequest.finish("done");
            }

            // If we have been provided a post-delivery runnable, run it.
            if (mRunnable != null) {
                // Runs after the listeners, and after finish for a final response.
                mRunnable.run();
            }
        }
    }

    /**
     * Delivers one progress snapshot; it finishes the request only when it finds it canceled.
     */
    protected class ProgressDeliveryRunnable implements Runnable {
        private final FileRequest mRequest;
        private final FileProgressListener mListener;
        private final FileProgressInfo mInfo;

        public ProgressDeliveryRunnable(final FileRequest request,
                                        final FileProgressListener listener,
                                        final FileProgressInfo info) {
            mRequest = request;
            mListener = listener;
            mInfo = info;
        }

        @Override
        public void run() {
            // If this request has canceled, finish it and don't deliver.
            if (mRequest.isCanceled()) {
                mRequest.finish("Canceled in delivery runnable");
                return;
            }

            // Deliver progress
            if (null != mListener) {
                if (!KLog.isLogLevelAboveDebug()) {
                    KLog.debug("BaseFileRequest", "On progress delivery " + mInfo);
                }
                // Progress is dropped when no listener was set.
                mListener.onProgress(mInfo);
            }

        }
    }
}
