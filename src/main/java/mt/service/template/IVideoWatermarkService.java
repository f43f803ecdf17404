/*
 * Contract for exporting watermarked copies of a video and saving files and bitmaps to DCIM.
 * Callers add and remove ExportListener callbacks to hear about progress, success or failure.
 * @Keep stops code shrinking from removing or renaming it.
 */
package mt.service.template;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import java.io.File;

@Keep
public interface IVideoWatermarkService {

    File getOriginalVideoFile();


    File getMarkedVideoFile();

    /**
     * get the exporting file
     */
    File getExportingFile();

    File getInsMarkedVideoFile();

    void addListener(ExportListener listener);

    void copy2DCIM(File srcFile);

    void removeListener(ExportListener listener);

    void exportMarkedVideo(String musicDir);

    void setNeedSaveDCIM(boolean needSaveDCIM);

    void exportInsMarkedVideo(String musicDir);

    void init(File origin, File watermark, int timeSeconds);

    void exportByOutputInfo(String originPath, String watermarkPath, ExportListener listener);

    String saveBitamp2DCIMSync(Bitmap bitmap);

    void cancel();

    /**
     * Receives export progress as an int, the output file on success, or the error on failure.
     */
    interface ExportListener {
        void onProgress(int progress);

        void onSuccess(File file);

        void onError(Throwable error);
    }
}
