/*
 * Holds HTTP-related names in a final, non-instantiable class with eleven nested holder classes.
 * Each nested class is final, has only a private constructor and declares no members, so none can
 * be created or subclassed from outside.
 */
package tv.athena.http;

public final class HttpConstants {

    /**
     * The private constructor is the only member besides the nested holders and blocks
     * instantiation from other classes.
     */
    private HttpConstants() {}

    public static final class Method2 {
        private Method2() {}
    }

    public static final class Header {
        private Header() {}
    }

    public static final class Body {
        private Body() {}
    }

    public static final class Status {
        private Status() {}
    }

    public static final class Cookie {
        private Cookie() {}
    }

    public static final class Query {
        private Query() {}
    }

    public static final class Cache2 {
        private Cache2() {}
    }

    public static final class Retry {
        private Retry() {}
    }

    public static final class Timeout {
        private Timeout() {}
    }

    public static final class Proxy {
        private Proxy() {}
    }

    public static final class Interceptor {
        private Interceptor() {}
    }

}
