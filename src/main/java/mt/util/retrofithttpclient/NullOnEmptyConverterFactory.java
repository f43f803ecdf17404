/*
 * Wraps whichever converter Retrofit would pick next for the requested type, so that a response
 * body with a content length of 0 becomes null instead of being parsed.
 */
package mt.util.retrofithttpclient;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

// handle empty responses
public class NullOnEmptyConverterFactory extends Converter.Factory {
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            public Object convert(ResponseBody value) throws IOException {
                // Only an exact 0 gives null; an unknown length (-1) still goes to the delegate.
                if (value.contentLength() == 0) {
                    return null;
                }
                return delegate.convert(value);
            }
        };
    }
}
