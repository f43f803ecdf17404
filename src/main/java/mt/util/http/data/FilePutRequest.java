/*
 * Writes a byte array to the file stored under the request's data key and reports where it was
 * saved. performRequest resolves and, if needed, creates the file and writes the data.
 * parseDataToResponse then builds a FilePutResult from the configured directory and key and from
 * the file resolved by performRequest, so it must run after performRequest.
 */
package mt.util.http.data;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import tv.athena.klog.api.KLog;

public class FilePutRequest extends BaseFileDataRequest<FilePutResult> {

    private static final String TAG = "FilePutRequest";

    protected File mDataFile;

    protected byte[] mData;

    public FilePutRequest(Context context, FileDataParam dataConfig, byte[] data) {
        mDataConfig = dataConfig;
        mData = data;
    }

    @Override
    public String getKey() {
        return mDataConfig.getDataKey();
    }

    @Override
    public void parseDataToResponse(FileResponseData data) {
        FilePutResult result = new FilePutResult();
        result.setDataDir(mDataConfig.getDataDir());
        result.setDataKey(mDataConfig.getDataKey());
        result.setSavedPath(mDataFile);

        mResponse = FileResponse.success(result);
    }

    @Override
    public FileResponseData performRequest() throws FileRequestException {
        OutputStream os = null;
        try {
            mDataFile = getDataFile(mDataConfig.getDataKey());
            if (!mDataFile.exists()) {
                // A failed createNewFile is only logged, and opening the output stream below still
                // tries to create the file.
                if (!mDataFile.createNewFile()) {
                    KLog.error(FileRequestLogTag.TAG, "Create data file fail: %s", mDataFile.getAbsolutePath());
                }
            }
            
            // The stream is not opened in append mode, so each put replaces any earlier contents
            // of the file.
            os = new BufferedOutputStream(new FileOutputStream(mDataFile));
            os.write(mData);
            // The returned data holds the key's bytes in the platform default charset, and
            // parseDataToResponse does not read it.
            return new DefaultFileResponseData(getKey().getBytes());
        } catch (Exception e) {
            // Write failures are logged and thrown, so the dispatcher reports an error.
            KLog.error(FileRequestLogTag.TAG, "Put data file error path = " + mDataFile.getAbsolutePath(), e);
            throw new FileRequestException(e);
        } finally {
            // BufferedOutputStream may hold data until close, so a close failure is thrown as
            // well, and an exception from finally replaces the earlier return.
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                throw new FileRequestException(e);
            }
        }
    }

    @Override
    public String toString() {
        return "FilePutRequest{" +
                "mDataFile=" + mDataFile +
                '}';
    }
}
