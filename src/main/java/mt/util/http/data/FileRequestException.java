/*
 * Checked exception for failed file requests; the Throwable constructors keep the original error
 * as the cause, and the get and put requests use them that way.
 */
package mt.util.http.data;

public class FileRequestException extends Exception {

    public FileRequestException() {
    }

    public FileRequestException(String detailMessage) {
        super(detailMessage);
    }

    public FileRequestException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public FileRequestException(Throwable throwable) {
        super(throwable);
    }
}
