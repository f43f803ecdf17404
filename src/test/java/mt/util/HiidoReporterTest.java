package mt.util;

import com.yy.hiidostatis.api.HiidoSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HiidoReporterTest {

    @Test
    public void argumentsBecomeNumberedKeys() {
        HiidoReporter.INSTANCE.report("share", "done", "wechat", "ok");

        List<HiidoSDK.Report> reports = HiidoSDK.instance().getReports();
        HiidoSDK.Report report = reports.get(reports.size() - 1);
        assertEquals("share", report.eventId);
        assertEquals("done", report.label);
        assertEquals("wechat", report.properties.get("key1"));
        assertEquals("ok", report.properties.get("key2"));
    }
}
