/*
 * Wraps the ActivityNoticeApi service inherited from BaseHttpRepository in two calls: one fetches
 * an app's activity notice and one checks whether a notice is read. Both send
 * IoUtils.getEncHdid(), and the fetch also sends the build number and DeviceUtils.getCountry2().
 */
package com.dorvarex.lanvivan.repo

import com.dorvarex.lanvivan.bratadex.http.BaseHttpRepository
import com.dorvarex.lanvivan.bratadex.http.CommonModel
import com.dorvarex.lanvivan.bratadex.utils.DeviceUtils
import com.dorvarex.lanvivan.utils.IoUtils
import io.reactivex.Observable

object ActivityNoticeRepository : BaseHttpRepository<ActivityNoticeApi>() {

    override fun getProductHost(): String = "http://dynamic.service.example/"

    override fun getTestHost(): String = "http://dynamic-test.service.example/"

    fun fetchActivityNotice(appId: String): Observable<CommonModel<ActivityNoticeBean>> {
        val buildNumber = IoUtils.getBuildNumber()
        val hdid = IoUtils.getEncHdid()
        // Arguments are passed by position, so their order must match fetchNotice's parameters.
        return service.fetchNotice(appId, hdid, buildNumber, DeviceUtils.getCountry2())
    }

    fun checkNoticeRead(id: String): Observable<CommonModel<Boolean>> {
        val hdid = IoUtils.getEncHdid()
        return service.checkRead(id, hdid)
    }

}
