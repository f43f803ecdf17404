/*
 * Gathers eleven static nested classes in a final holder that cannot be constructed from outside;
 * none of them has fields or methods beyond a private constructor.
 */
package app.net;

public final class Handles {
    private Handles() {
    }

    public static final class Opener {
        private Opener() {
        }
    }

    public static final class Closer {
        private Closer() {
        }
    }

    /**
     * Within Handles, the simple name Socket means this nested class, so java.net.Socket would
     * need its fully qualified name there.
     */
    public static final class Socket {
        private Socket() {
        }
    }

    public static final class Request2 {
        private Request2() {
        }
    }

    public static final class Response {
        private Response() {
        }
    }

    public static final class Session {
        private Session() {
        }
    }

    public static final class Header {
        private Header() {
        }
    }

    public static final class Body {
        private Body() {
        }
    }

    public static final class Route2 {
        private Route2() {
        }
    }

    public static final class Endpoint {
        private Endpoint() {
        }
    }

    public static final class Client {
        private Client() {
        }
    }
}
