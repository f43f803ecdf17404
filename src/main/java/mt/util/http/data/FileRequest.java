/*
 * Contract shared by file requests with result type T. A request carries a priority, sequence,
 * tag, listeners and its processor. performRequest produces raw FileResponseData and
 * parseDataToResponse turns it into the FileResponse, as FileGetRequest and FilePutRequest do
 * after a successful read or write. Delivery is tracked through markDelivered and
 * hasHadResponseDelivered.
 */
package mt.util.http.data;

/**
 * Requests compare against other requests of the same result type.
 */
public interface FileRequest<T> extends Comparable<FileRequest<T>> {
    
    /**
     * Default encoding for parameters.
     */
    String DEFAULT_PARAMS_ENCODING = "UTF-8";
    
    public void setPriority(Priority priority);

    public void setRequestProcessor(FileProcessor requestProcessor);

    public void setErrorListener(FileResponseErrorListener errorListener);

    public void setTag(Object tag);

    public Object getTag();

    public FileProgressListener getProgressListener();

    public void setProgressListener(FileProgressListener progressListener);

    public FileResponseErrorListener getErrorListener();

    public FileProcessor getRequestProcessor();

    /**
     * Marks this request as canceled.
     */
    public void cancel();

    public boolean isCanceled();

    public void setSequence(int sequence);

    public Priority getPriority();

    public int getSequence();

    public FileResponseListener getSuccessListener();

    public void setSuccessListener(FileResponseListener<T> successListener);

    public FileResponse<T> getResponse();
    
    public boolean hasHadResponseDelivered();
    
    public void markDelivered();

    public void postError(final FileRequestException error);

    public void postResponse(Runnable runnable);

    public void postResponse();

    public void finish(String tag);

    public void postProgress(final FileProgressInfo progressInfo);
    
    public void parseDataToResponse(FileResponseData data) throws FileRequestException;

    public FileResponseData performRequest() throws FileRequestException;
    
    public String getKey();
    
    /**
     * Declared in ascending order, so ordinal values rise from LOW to HIGH.
     */
    public enum Priority {
        LOW,
        NORMAL,
        HIGH
    }
    
}
