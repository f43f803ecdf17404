/*
 * Creates one T per holder through newInstance on the first get, then returns that same object on
 * every later call.
 */
package mt.util;

public abstract class
Singleton<T> {
    private T mInstance;

    protected abstract T newInstance();

    public final synchronized T get() {
        if (mInstance == null) {
            synchronized (this) {
                if (mInstance == null) {
                    mInstance = newInstance();
                }
            }
        }
        return mInstance;
    }
}
