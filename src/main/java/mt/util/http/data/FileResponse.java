package mt.util.http.data;

/**
 * Holds either a result or an exception, never both.
 */
public class FileResponse<T> {

    public final T result;
    public final FileRequestException exception;

    /** Returns whether this response is considered successful. */
    public boolean isSuccess() {
        // Success depends only on the exception, so success(null) is still a success.
        return exception == null;
    }

    /** Returns a success response. */
    public static <T> FileResponse<T> success(T result) {
        return new FileResponse<T>(result);
    }

    /** Returns a failed response. */
    public static <T> FileResponse<T> error(FileRequestException error) {
        return new FileResponse<T>(error);
    }

    private FileResponse(FileRequestException exception) {
        this.result = null;
        this.exception = exception;
    }

    private FileResponse(T result) {
        this.result = result;
        this.exception = null;
    }

    /** Whether this is an intermediate response. */
    public boolean intermediate = false;
    
}
