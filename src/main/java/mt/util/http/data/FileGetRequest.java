/*
 * Reads the whole file stored under the request's data key and delivers its bytes as a successful
 * response. performRequest locates the file through getDataFile, loads it with streamToBytes and
 * wraps the bytes in DefaultFileResponseData, and parseDataToResponse then turns that data into a
 * FileResponse. Any failure inside performRequest reaches the caller as a FileRequestException,
 * including a missing file.
 */
package mt.util.http.data;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import tv.athena.klog.api.KLog;

public class FileGetRequest extends BaseFileDataRequest<byte[]> {

    private static final String TAG = "FileGetRequest";
    
    /**
     * Set by performRequest and used only for logging and toString.
     */
    private File mDataFile;

    public FileGetRequest(Context context, FileDataParam productConfig) {
        mDataConfig = productConfig;
    }

    @Override
    public String getKey() {
        return mDataConfig.getDataKey();
    }

    /**
     * A null argument leaves the response untouched.
     */
    @Override
    public void parseDataToResponse(FileResponseData data) {
        if(data != null){
            mResponse = FileResponse.success(data.getData());
        }
    }

    @Override
    public FileResponseData performRequest() throws FileRequestException {
        InputStream is = null;

        try {
            // A missing file is thrown rather than returned as null, so the catch below turns it
            // into a FileRequestException.
            mDataFile = getDataFile(mDataConfig.getDataKey());
            if (!mDataFile.exists()) {
                throw new FileNotFoundException(mDataFile + " not found.");
            }
            is = new BufferedInputStream(new FileInputStream(mDataFile));

            if (mDataFile != null && mDataFile.exists()) {
                // The file length serves as the expected byte count.
                byte[] data = streamToBytes(is, (int)mDataFile.length());
                return new DefaultFileResponseData(data);
            } else {
                if (!KLog.isLogLevelAboveVerbose()) {
                    KLog.verbose(FileRequestLogTag.TAG, "Can't find file or not exists file=%s", mDataFile);
                }
            }
        } catch (Exception e) {
            throw new FileRequestException(e);
        } finally {
            // A failed close is only logged, so it never replaces the bytes already being
            // returned.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                if (!KLog.isLogLevelAboveVerbose()) {
                    KLog.verbose(TAG, "Close stream failed file=%s", mDataFile);
                }
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return "FileGetRequest{" +
                "mDataFile=" + mDataFile +
                '}';
    }
}
