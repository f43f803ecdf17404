package com.dorvarex.lanvivan.repo

import com.dorvarex.lanvivan.bratadex.http.CommonModel
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The activity-notice endpoints of the app server. */
interface ActivityNoticeApi {
    @GET("notice/fetch")
    fun fetchNotice(
        @Query("appId") appId: String,
        @Query(value = "hdid", encoded = true) hdid: String,
        @Query("buildNumber") buildNumber: Int,
        @Query("country") country: String
    ): Observable<CommonModel<ActivityNoticeBean>>

    @GET("notice/read")
    fun checkRead(@Query("id") id: String, @Query(value = "hdid", encoded = true) hdid: String): Observable<CommonModel<Boolean>>
}
