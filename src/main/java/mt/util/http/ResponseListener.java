package mt.util.http;

/** Callback interface for delivering parsed responses. */
public interface ResponseListener<T> {
        /**
         * Receives the parsed result.
         */
        public void onResponse(T response);
}
