package com.dorvarex.lanvivan.feature.task.api

import com.dorvarex.lanvivan.bratadex.http.CommonModel
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Task (reward) server: reports a finished task and asks for the task state of this device.
 * hdid is already URL-encoded by the caller.
 */
interface TaskService {
    @GET("task/eventReport")
    fun eventReport(
        @Query("act") act: String,
        @Query(value = "hdid", encoded = true) hdid: String,
        @Query("type") type: String,
        @Query("sign") sign: String
    ): Observable<CommonModel<Any>>

    @GET("task/queryTask")
    fun queryTask(
        @Query("act") act: String,
        @Query(value = "hdid", encoded = true) hdid: String
    ): Observable<CommonModel<Any>>
}
