package tv.athena.http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTimeoutTest {

    @Test
    public void allTimeoutsAreMilliseconds() {
        HttpService service = new HttpService();
        service.setConnectTimeout(1500);
        service.setReadTimeout(2500);
        HttpManager.INSTANCE.setHttpService(service);
        assertEquals(1500, HttpManager.INSTANCE.getMOkHttpClient().connectTimeoutMillis());
        assertEquals(2500, HttpManager.INSTANCE.getMOkHttpClient().readTimeoutMillis());
    }
}
