package tv.athena.http.api

import java.io.File

class MultipartFile(
    private val contentType: String,
    private val name: String,
    private val fileName: String?,
    private val file: File
) : IMultipartBody {
    override fun getName(): String = name

    override fun getFileName(): String? = fileName

    override fun getMimeType(): String = contentType

    override fun getFile(): File = file
}
