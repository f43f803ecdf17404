/*
 * Holds twelve static nested classes under one final outer class that cannot be instantiated from
 * outside; none of them declares a field or method, only a private no-argument constructor.
 */
package app.codec;

public final class Codecs {
    /**
     * Private, so only code inside the Codecs body, including its nested classes, can create a
     * Codecs instance.
     */
    private Codecs() {
    }

    /**
     * These nested private constructors stay reachable from anywhere inside the Codecs body,
     * because Java checks private access per top-level class.
     */
    public static final class Builder {
        private Builder() {
        }
    }

    public static final class Parser {
        private Parser() {
        }
    }

    public static final class Encoder {
        private Encoder() {
        }
    }

    public static final class Decoder {
        private Decoder() {
        }
    }

    public static final class Reader2 {
        private Reader2() {
        }
    }

    public static final class Writer2 {
        private Writer2() {
        }
    }

    public static final class Loader {
        private Loader() {
        }
    }

    public static final class Saver {
        private Saver() {
        }
    }

    public static final class CacheSlot {
        private CacheSlot() {
        }
    }

    public static final class Pool {
        private Pool() {
        }
    }

    public static final class Queue2 {
        private Queue2() {
        }
    }

    public static final class Stack {
        private Stack() {
        }
    }
}
