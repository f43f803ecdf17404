package com.dorvarex.lanvivan.setttings.laboratory.repo

import com.dorvarex.lanvivan.bratadex.http.BaseHttpRepository
import com.dorvarex.lanvivan.bratadex.http.CommonModel
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface GfxConfigFileUploadApi {
    @Multipart
    @POST("upload/gfxconfig")
    fun upload(
        @Part("hdid") hdid: RequestBody,
        @Part("desc") desc: RequestBody,
        @Part file: MultipartBody.Part
    ): Observable<CommonModel<Any>>
}

/** Uploads a game's graphics config (the laboratory's debug upload) with the device id and a description. */
class GfxConfigFileUploadRepository private constructor() : BaseHttpRepository<GfxConfigFileUploadApi>() {
    override fun getTestHost(): String = "http://test-upload.app.example"

    override fun getProductHost(): String = "http://upload.app.example"

    fun upload(hiidoId: String, desc: String, content: String): Observable<CommonModel<*>> {
        val text = MediaType.parse("text/plain; charset=utf-8")
        val file = MultipartBody.Part.createFormData("file", "$hiidoId-UserCustom.ini", RequestBody.create(text, content))
        return service.upload(RequestBody.create(text, hiidoId), RequestBody.create(text, desc), file)
            .map { it as CommonModel<*> }
    }

    companion object {
        @JvmStatic
        val instance: GfxConfigFileUploadRepository by lazy { GfxConfigFileUploadRepository() }
    }
}
