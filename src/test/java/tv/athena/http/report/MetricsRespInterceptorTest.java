package tv.athena.http.report;

import android.os.Looper;

import com.yy.hiidostatis.api.HiidoSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import tv.athena.http.Request2;
import tv.athena.http.ResponseImpl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MetricsRespInterceptorTest {

    @Test
    public void reportsTheUrlWithoutItsQueryWithStatusAndTime() throws Exception {
        int before = HiidoSDK.instance().getReports().size();
        Request2<String> request = new Request2<>();
        request.setUrl("https://api.example/v1/config?lang=en&v=3");
        ResponseImpl<String> response = new ResponseImpl<>(String.class);
        response.setCode(404);
        MetricsRespInterceptor interceptor = new MetricsRespInterceptor();
        interceptor.setAppScode(50321);

        interceptor.onResponse(request, response, 120L, null);

        long deadline = System.currentTimeMillis() + 60_000;
        while (HiidoSDK.instance().getReports().size() == before && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<HiidoSDK.Report> reports = HiidoSDK.instance().getReports();
        assertEquals(before + 1, reports.size());
        HiidoSDK.Report report = reports.get(before);
        assertEquals("returnCode", report.kind);
        assertEquals("https://api.example/v1/config", report.eventId);
        assertEquals("404", report.label);
        assertEquals("50321", report.properties.get("scode"));
        assertEquals("120", report.properties.get("time"));
    }
}
