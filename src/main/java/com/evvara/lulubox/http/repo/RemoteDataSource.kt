/*
 * Contract for a remote source: loadFromRemote2 supplies the Observable, and FetchStrategy marks
 * the strategy ints.
 */
package com.evvara.lulubox.http.repo

import io.reactivex.Observable

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 数据远程网络接口
 */
interface RemoteDataSource<R> {

    /**
     *  数据获取策略
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class FetchStrategy

    fun loadFromRemote2(): Observable<R>

}
