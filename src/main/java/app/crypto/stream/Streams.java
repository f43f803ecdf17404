/*
 * Collects twelve static nested classes inside a final holder that cannot be constructed from
 * outside; each nested class has only a private constructor and no other members.
 */
package app.crypto.stream;

public final class Streams {
    private Streams() {
    }

    /**
     * Inside Streams, simple names such as Reader2, Buffer and Filter resolve to these nested
     * classes ahead of any imported type with the same name.
     */
    public static final class Reader2 {
        private Reader2() {
        }
    }

    public static final class Writer2 {
        private Writer2() {
        }
    }

    public static final class Copier {
        private Copier() {
        }
    }

    public static final class Splitter {
        private Splitter() {
        }
    }

    public static final class Joiner {
        private Joiner() {
        }
    }

    public static final class Buffer {
        private Buffer() {
        }
    }

    public static final class Filter {
        private Filter() {
        }
    }

    public static final class Mapper {
        private Mapper() {
        }
    }

    public static final class Counter {
        private Counter() {
        }
    }

    public static final class Limiter {
        private Limiter() {
        }
    }

    public static final class Merger {
        private Merger() {
        }
    }

    public static final class Wrapper {
        private Wrapper() {
        }
    }
}
