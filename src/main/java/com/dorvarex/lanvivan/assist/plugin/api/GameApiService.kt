package com.dorvarex.lanvivan.assist.plugin.api

import com.dorvarex.lanvivan.bratadex.http.CommonModel
import com.dorvarex.lanvivan.home.repo.bean.GameAssistBean
import com.dorvarex.lanvivan.home.repo.bean.GameBannerBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The game-assist endpoints of the app server. */
interface GameApiService {
    @GET("assist/list")
    fun getGameAssists(@Query("gameId") gameId: String, @Query("lang") lang: String): Observable<CommonModel<List<GameAssistBean>>>

    @GET("assist/banners")
    fun getGameBanners(@Query("gameId") gameId: String, @Query("lang") lang: String, @Query("versionCode") versionCode: Int): Observable<CommonModel<List<GameBannerBean>>>

    @GET("assist/detail")
    fun getGameAssist(@Query("id") id: String, @Query("lang") lang: String): Observable<CommonModel<GameAssistBean>>
}
