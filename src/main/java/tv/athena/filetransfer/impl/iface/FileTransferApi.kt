package tv.athena.filetransfer.impl.iface

import java.io.InputStream
import tv.athena.http.api.IMultipartBody
import tv.athena.http.api.IRequest
import tv.athena.http.api.annotations.FieldMap
import tv.athena.http.api.annotations.Header
import tv.athena.http.api.annotations.HttpRequest
import tv.athena.http.api.annotations.PartList
import tv.athena.http.api.annotations.Post
import tv.athena.http.api.annotations.Url

interface FileTransferApi {
    @HttpRequest
    fun downloadFile(@Url url: String): IRequest<InputStream>

    /** range is a Range header value such as "bytes=1024-". */
    @HttpRequest
    fun resumeDownloadFile(@Url url: String, @Header(key = "Range") range: String): IRequest<InputStream>

    @Post
    fun upload(@Url url: String, @PartList parts: List<IMultipartBody>, @FieldMap params: Map<String, String>): IRequest<String>
}
