package mt.util.http.data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class FilePutRequestTest {

    @Test
    public void aWriteThatFailsIsAnError() throws Exception {
        FileDataParam param = new FileDataParam() {
            private String key = "profile-cache";
            private String dir = "putdata";

            @Override public String getDataKey() { return key; }
            @Override public void setDataKey(String dataKey) { key = dataKey; }
            @Override public String getDataDir() { return dir; }
            @Override public void setDataDir(String dataDir) { dir = dataDir; }
        };
        FilePutRequest request = new FilePutRequest(RuntimeEnvironment.getApplication(), param, new byte[]{1, 2, 3});
        File target = request.getDataFile(param.getDataKey());
        assertTrue(target.mkdirs()); // a folder where the file should go: the write cannot succeed

        try {
            request.performRequest();
            fail("a failed write must not be reported as a result");
        } catch (FileRequestException expected) {
            // the dispatcher turns this into an error delivery
        }
    }
}
