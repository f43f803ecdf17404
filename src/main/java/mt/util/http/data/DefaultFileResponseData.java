/*
 * Holds a response body as a byte array, handed out and replaced by reference without copying.
 */
package mt.util.http.data;

public class DefaultFileResponseData implements FileResponseData {

    protected byte[] mData;

    public DefaultFileResponseData(byte[] data) {
        this.mData = data;
    }

    @Override
    public byte[] getData() {
        return this.mData;
    }

    @Override
    public void setData(byte[] data) {
        this.mData = data;
    }
}
