package mt.util.http;

/**
 * Hands out byte buffers for file reads. Callers keep the buffers they get, so each call makes a
 * buffer of exactly the length asked for; the size limit is the most one pool is meant to hold.
 */
public class ByteArrayPool {

    private final int mSizeLimit;

    public ByteArrayPool(int sizeLimit) {
        mSizeLimit = sizeLimit;
    }

    public synchronized byte[] getBuf(int len) {
        return new byte[len];
    }
}
