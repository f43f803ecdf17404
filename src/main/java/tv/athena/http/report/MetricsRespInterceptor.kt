/*
 * Records one metric per HTTP response. On a CoroutinesTask it logs the request URL, status code
 * and elapsed time, and reports them through HiidoReporter under appScode.
 */
package tv.athena.http.report

import android.util.Log
import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.IResponseInterceptor
import tv.athena.util.hiido.HiidoReporter
import tv.athena.util.taskexecutor.CoroutinesTask

class MetricsRespInterceptor : IResponseInterceptor {

    var appScode: Int = 0

    override fun onResponse(request: IRequest<*>, response: IResponse<*>?, costTime: Long, error: Throwable?) {
        CoroutinesTask {
            // A missing response is reported with status "-1".
            val statusCode = response?.getStatusCode()?.toString() ?: "-1"
            // Drops everything from the first '?', so "/a/b?x=1" is reported as "/a/b"; a null URL
            // becomes "unKnow".
            val url = request.getUrl()?.let {
                if (it.contains("?")) {
                    val index = it.indexOf("?")
                    it.substring(0, index)
                } else {
                    it
                }
            } ?: run { "unKnow" }
            Log.d("HttpReport", "sCode : $appScode ,url : $url---> statusCode : $statusCode  --->cost : $costTime")
            HiidoReporter.reportMetrics(appScode, url, costTime, statusCode)

        }.run()
    }
      
}
