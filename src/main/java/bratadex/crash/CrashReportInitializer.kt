/*
 * Sets up the crash reporting SDK with an app id, the device id and the report endpoints, adds
 * extra info from the caller, then starts ANR detection.
 */
package bratadex.crash

import android.content.Context
import com.dorvarex.lanvivan.bratadex.hiido.report.HiidoReporter
import com.yy.sdk.crashreport.CrashReport

object CrashReportInitializer {
    /**
     * 初始化yy crash report
     */
    fun initCrashReport(context: Context,extraInfo: Map<String, String>) {
        // The application context is used both for init and for ANR detection, so the reporter
        // holds no shorter-lived context such as an Activity.
        val applicationContext = context.applicationContext
        CrashReport.init(
            CrashReport.CrashReportBuilder()
                .setContext(applicationContext)
                .setAppId("YOUR_CRASH_REPORT_APP_ID")
                .setGUid(HiidoReporter.getDeviceId())
                .setCrashUrl("https://crash-report.example/crash/reporting")
                .setAnrUrl("https://crash-report.example/anr/reporting")
                .setFeedbackUrl("https://crash-report.example/feedback/reportin")
                .setDauUrl("https://crash-report.example/dau/reporting")
        )
        // Adds the caller's key-value map to reports, after init has run.
        CrashReport.addExtInfo(extraInfo)

        CrashReport.startANRDetecting(applicationContext, 1000) //anr的最大时长阈值（即超过这个阈值才开始搜集主程）
    }

}
