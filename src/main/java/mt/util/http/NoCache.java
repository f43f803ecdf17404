/*
 * Cache implementation that stores nothing: every method is a no-op and get always returns null,
 * so each lookup misses and anything passed to put is discarded.
 */
package mt.util.http;

    public class NoCache implements Cache {
        @Override
        public void clear() {

        }

        @Override
        public Entry get(String key) {
            return null;
        }

        @Override
        public void initialize() {

        }

        @Override
        public void invalidate(String key, boolean fullExpire) {

        }

        @Override
        public void put(String key, Entry entry) {

        }

        @Override
        public void remove(String key) {

        }

        @Override
        public void shrink() {

        }
    }
