/*
 * Builds the HTTP request that fetches config for a ReportConfigInfo. When extendInfo is present,
 * the params and extendInfo go in a JSON body. Otherwise the params are sent as they are.
 */
package tv.athena.config.http

import org.json.JSONObject
import tv.athena.config.manager.data.ConfigResponse
import tv.athena.config.manager.data.ReportConfigInfo
import tv.athena.core.axis.Axis
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.util.FP

object ConfigRequestFactory {

     fun createRequest(request: ReportConfigInfo): IRequest<ConfigResponse> {
        if (!FP.empty(request.extendInfo)) {
            // With extend info the params are posted as a JSON body
            val jsonObject = JSONObject()
            val info = request.buildParams()
            for ((keyName, value) in info) {
                jsonObject.put(keyName, value)
            }
            // The JSONObject(String) constructor parses extendInfo as JSON text and throws
            // JSONException if the text is not valid. The value is put last, so it overwrites any
            // param that is also named "extendInfo".
            jsonObject.put("extendInfo", JSONObject(request.extendInfo))
            return Axis.getService(IHttpService::class.java)!!.create(ConfigApi::class.java).queryWithJson("application/json", jsonObject.toString())
        } else {
            // An empty extendInfo sends the built params unchanged through queryWithParams.
            return Axis.getService(IHttpService::class.java)!!.create(ConfigApi::class.java).queryWithParams(request.buildParams())
        }
    }
}
