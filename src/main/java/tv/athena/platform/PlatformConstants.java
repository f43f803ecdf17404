/*
 * Holds platform-related names in a final, non-instantiable class with eleven nested holder
 * classes. Each nested class is final, has only a private constructor and declares no members, so
 * outside code can neither create nor subclass any of them.
 */
package tv.athena.platform;

public final class PlatformConstants {

    /**
     * The private constructor stops other classes from creating an instance of the outer holder.
     */
    private PlatformConstants() {}

    public static final class Lifecycle2 {
        private Lifecycle2() {}
    }

    public static final class Dispatch {
        private Dispatch() {}
    }

    public static final class Router {
        private Router() {}
    }

    public static final class Bridge {
        private Bridge() {}
    }

    public static final class Registry2 {
        private Registry2() {}
    }

    public static final class Session {
        private Session() {}
    }

    public static final class Event {
        private Event() {}
    }

    public static final class Task {
        private Task() {}
    }

    public static final class Config {
        private Config() {}
    }

    public static final class Sync {
        private Sync() {}
    }

    public static final class Pool {
        private Pool() {}
    }

}
