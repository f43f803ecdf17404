/*
 * Holder for the raw bytes that a file request produces.
 */
package mt.util.http.data;

public interface FileResponseData {

    public byte[] getData();

    public void setData(byte[] data);
}
