package mt.util.fileloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FileLoaderTest {

    @Test
    public void anHttpsUploadAddressIsAccepted() {
        List<String> failures = new ArrayList<>();
        FileLoadingListener listener = new FileLoadingListener() {
            @Override public void onLoadingStarted(String imageUri) { }
            @Override public void onLoadingFailed(String imageUri, String failedStr) { failures.add(failedStr); }
            @Override public void onLoadingProgressUpdate(String imageUri, int percent) { }
            @Override public void onLoadingComplete(String imageUri, String localPath) { }
        };

        // the file is missing, so the upload stops at the file check, past the address check
        FileLoader.instance.uploadFile("/no/such/photo.jpg", "https://upload.example.com/put", false, listener);

        assertEquals(1, failures.size());
        assertEquals("The file does not exist", failures.get(0));
    }
}
