/*
 * A FileRequestException subtype that adds no members of its own.
 */
package mt.util.http.data;

public class NoExternalStorageException extends FileRequestException {
}
