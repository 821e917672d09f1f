package android.support.v4.util;

/**
 * Stand-in for the support library's object pool (not the support library itself), in the form
 * Fresco 1.13's image pipeline calls it: a SynchronizedPool of a fixed size with acquire and
 * release. It keeps released objects for reuse, like androidx.core.util.Pools.
 */
public final class Pools {

    private Pools() {
    }

    public static class SynchronizedPool<T> {

        private final Object[] pool;
        private int size;

        public SynchronizedPool(int maxPoolSize) {
            if (maxPoolSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            pool = new Object[maxPoolSize];
        }

        /** A released object, or null when none is kept. */
        @SuppressWarnings("unchecked")
        public synchronized T acquire() {
            if (size > 0) {
                int last = size - 1;
                T instance = (T) pool[last];
                pool[last] = null;
                size--;
                return instance;
            }
            return null;
        }

        /** Keeps the object for reuse; false when the pool is full. */
        public synchronized boolean release(T instance) {
            for (int i = 0; i < size; i++) {
                if (pool[i] == instance) {
                    throw new IllegalStateException("Already in the pool!");
                }
            }
            if (size < pool.length) {
                pool[size] = instance;
                size++;
                return true;
            }
            return false;
        }
    }
}
