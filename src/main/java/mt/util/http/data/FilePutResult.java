/*
 * Value holder describing a finished put: the data directory and key from the request's
 * configuration, and the file that was written. FilePutRequest fills it through the setters, and
 * toString lists all three fields.
 */
package mt.util.http.data;

import java.io.File;

public class FilePutResult {

    protected String mDataDir;

    protected String mDataKey;

    protected File mSavedPath;

    public String getDataDir() {
        return mDataDir;
    }

    public String getDataKey() {
        return mDataKey;
    }

    public File getSavedPath() {
        return mSavedPath;
    }

    public void setDataDir(String dataDir) {
        mDataDir = dataDir;
    }

    public void setDataKey(String dataKey) {
        mDataKey = dataKey;
    }

    public void setSavedPath(File savedPath) {
        mSavedPath = savedPath;
    }

    @Override
    public String toString() {
        return "FilePutResult{" +
                "mDataDir='" + mDataDir + '\'' +
                ", mDataKey='" + mDataKey + '\'' +
                ", mSavedPath=" + mSavedPath +
                '}';
    }
}
