/*
 * Failure for a result code; its message is "ret:" plus the code, e.g. code 5 gives "ret:5".
 */
package mt.util.http;

import java.util.Locale;

public class ServerException extends Exception {

    public ServerException(int code) {
        super(String.format(Locale.US, "ret:%d", code));
    }

}
