package com.lanvivan.ads.viewmodel

import com.google.gson.annotations.SerializedName
import com.lanvivan.ads.model.AdsResult
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import tv.athena.util.BackendUrl

/**
 * The ads config from the ads server: per site, the ads to try.
 */
object AdsRepository {

    /** The answer of the ads server: code 0 with the sites, or another code. */
    class AdsInfoResponse(
        @SerializedName("code") val code: Int = -1,
        @SerializedName("data") val data: ArrayList<AdsResult>? = null
    )

    interface AdsApi {
        @GET("ads/info")
        fun getAdsInfo(@Query("platform") platform: Int): Observable<AdsInfoResponse>
    }

    private val api: AdsApi
        get() = Retrofit.Builder()
            .baseUrl(BackendUrl.of("http://ads.app.example") + "/")
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(AdsApi::class.java)

    /** The config for a platform (2: Android). */
    fun getAdsInfoData(platform: Int): Observable<AdsInfoResponse> = api.getAdsInfo(platform)
}
