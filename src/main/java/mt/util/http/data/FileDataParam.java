/*
 * Declares the data key and directory name settings for file data requests.
 */
package mt.util.http.data;

public interface FileDataParam {

    String getDataKey();

    void setDataKey(String dataKey);

    String getDataDir();

    void setDataDir(String dataDir);

}
