package tv.athena.config.http

import tv.athena.config.manager.data.ConfigResponse
import tv.athena.http.api.IRequest
import tv.athena.http.api.annotations.Body
import tv.athena.http.api.annotations.FieldMap
import tv.athena.http.api.annotations.Header
import tv.athena.http.api.annotations.Post

/** The config server's query; its base url is the one AppConfig.init puts under "AppConfig_EnvHost_Key". */
interface ConfigApi {
    @Post(baseUrlMapping = "AppConfig_EnvHost_Key", url = "/config/query")
    fun queryWithJson(@Header(key = "Content-Type") contentType: String, @Body body: String): IRequest<ConfigResponse>

    @Post(baseUrlMapping = "AppConfig_EnvHost_Key", url = "/config/query")
    fun queryWithParams(@FieldMap params: Map<String, String>): IRequest<ConfigResponse>
}
