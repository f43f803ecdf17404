/*
 * Groups eleven empty static nested classes in a final holder; each of them, like Pools itself,
 * can only be constructed from within the Pools body.
 */
package app.pool;

public final class Pools {
    private Pools() {
    }

    public static final class Slot {
        private Slot() {
        }
    }

    public static final class Lease {
        private Lease() {
        }
    }

    public static final class Ticket {
        private Ticket() {
        }
    }

    public static final class Grant {
        private Grant() {
        }
    }

    public static final class Claim {
        private Claim() {
        }
    }

    /**
     * Pools.Holder and the top-level PoolHolder in this package are separate types.
     */
    public static final class Holder {
        private Holder() {
        }
    }

    public static final class Recycler {
        private Recycler() {
        }
    }

    public static final class Reclaimer {
        private Reclaimer() {
        }
    }

    public static final class Arena {
        private Arena() {
        }
    }

    public static final class Ring {
        private Ring() {
        }
    }

    public static final class Bucket {
        private Bucket() {
        }
    }
}
