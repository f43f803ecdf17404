package mt.util.hiido;

import com.yy.hiidostatis.api.HiidoSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HiidoStatisticApiImplTest {

    @Test
    public void aMapEventReachesTheSdkWithItsTextAndNumberFields() {
        int before = HiidoSDK.instance().getReports().size();
        Map<String, Object> values = new HashMap<>();
        values.put("page", "home");
        values.put("count", 3);
        values.put("skipped", null);

        new HiidoStatisticApiImpl().sendEventStatistic(7L, "open", "tab", values);

        List<HiidoSDK.Report> reports = HiidoSDK.instance().getReports();
        assertEquals(before + 1, reports.size());
        HiidoSDK.Report report = reports.get(reports.size() - 1);
        assertEquals("open", report.eventId);
        assertEquals(7L, report.uid);
        assertEquals("home", report.properties.get("page"));
        assertEquals("3.0", report.properties.get("count"));
        assertEquals(2, report.properties.size());
    }
}
