/*
 * Defines a single conversion from a response of one type into a result of another.
 */
package mt.util.http;

public interface ResponseParser<RESPONSE, RESULT> {
    RESULT parse(RESPONSE response);
}
