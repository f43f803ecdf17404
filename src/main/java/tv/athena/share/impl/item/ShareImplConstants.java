/*
 * Holds share-item names in a final, non-instantiable class with twelve nested holder classes.
 * Each nested class is final, has only a private constructor and declares no members, so outside
 * code can neither create nor subclass any of them.
 */
package tv.athena.share.impl.item;

public final class ShareImplConstants {

    /**
     * The private constructor blocks outside instantiation of the outer holder.
     */
    private ShareImplConstants() {}

    public static final class Item {
        private Item() {}
    }

    public static final class Group2 {
        private Group2() {}
    }

    public static final class Target2 {
        private Target2() {}
    }

    public static final class Sender {
        private Sender() {}
    }

    public static final class Receiver {
        private Receiver() {}
    }

    public static final class Payload {
        private Payload() {}
    }

    public static final class Channel {
        private Channel() {}
    }

    public static final class Option {
        private Option() {}
    }

    public static final class Result {
        private Result() {}
    }

    public static final class Status {
        private Status() {}
    }

    public static final class Key2 {
        private Key2() {}
    }

    public static final class Handler2 {
        private Handler2() {}
    }
}
