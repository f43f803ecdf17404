package com.dorvarex.lanvivan.data.remote.api

import com.dorvarex.lanvivan.home.model.GFXData
import com.dorvarex.lanvivan.bratadex.http.CommonModel
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import tv.athena.util.BackendUrl

/**
 * The recommended graphics profiles: GET gfx/recommend on the graphics server (the backend
 * base URL of [BackendUrl] when set).
 */
object GfxConfigApi {

    private const val HOST = "https://gfx-api.example/"

    interface Service {
        @GET("gfx/recommend")
        fun recommend(@Query("model") model: String): Observable<CommonModel<GFXData>>
    }

    private fun service(): Service = Retrofit.Builder()
        .baseUrl(BackendUrl.of(HOST.trimEnd('/')) + "/")
        .client(OkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(Service::class.java)

    @JvmStatic
    fun getRecommendConfigList(): Observable<CommonModel<GFXData>> =
        service().recommend(android.os.Build.MODEL ?: "")
}
