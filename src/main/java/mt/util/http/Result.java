/*
 * Carries a result code, a message and a typed payload as plain public fields.
 */
package mt.util.http;

import mt.util.DontProguardClass;

@DontProguardClass
public class Result<T> {

    public int code;
    public String message;
    public T data;
}
