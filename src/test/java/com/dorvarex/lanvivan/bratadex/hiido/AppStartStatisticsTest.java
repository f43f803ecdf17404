package com.dorvarex.lanvivan.bratadex.hiido;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.sdk.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AppStartStatisticsTest {

    @Test
    public void appStartOpensAHiidoSessionWithTheAppKeyAndManifestChannel() {
        HiidoSDK.Report session = null;
        for (HiidoSDK.Report report : HiidoSDK.instance().getReports()) {
            if ("session".equals(report.kind)) {
                session = report;
            }
        }
        assertNotNull(session);
        assertEquals("YOUR_HIIDO_APP_KEY", session.properties.get("appkey"));
        assertEquals("official", session.properties.get("from"));
        assertEquals("1.0.0", session.properties.get("ver"));
    }

    @Test
    public void appStartInstallsTheCrashReporterAheadOfTheEarlierHandler() {
        assertEquals("official", CrashReport.getExtInfo().get("channel"));
        assertEquals(1000, CrashReport.getAnrThresholdMillis());
        RuntimeException crash = new RuntimeException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, CrashReport.getLastCrash());
    }
}
