/*
 * Empty IOException subtype thrown to abort a read after cancellation.
 */
package mt.util.http.download;

import java.io.IOException;

class CancelDownloadException extends IOException {
}
