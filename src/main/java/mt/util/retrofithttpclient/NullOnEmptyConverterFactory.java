package mt.util.retrofithttpclient;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.e0;

import retrofit2.e_2;
import retrofit2.m;

// handle empty responses
public class NullOnEmptyConverterFactory extends e_2.a_2 {
    /**
     * Returns a converter that maps a body whose contentLength() is 0 to null and passes every
     * other body to the delegate.
     */
    public e_2<e0, ?> responseBodyConverter(Type type, Annotation[] annotations, m retrofit) {
        // Passing this asks the retrofit instance for a converter other than this factory.
        final e_2<e0, ?> delegate = retrofit.i(this, type, annotations);
        return new e_2<e0, Object>() {
            public Object convert(e0 value) throws IOException {
                if (value.contentLength() == 0) {
                    return null;
                }
                return delegate.convert(value);
            }
        };
    }
}
