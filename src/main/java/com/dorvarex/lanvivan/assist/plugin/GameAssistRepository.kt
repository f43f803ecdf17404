/*
 * Singleton repository that gets its GameApiService from BaseHttpRepository and names a production
 * host and a test host for it. Each fetch passes its arguments to one service call and returns
 * that call's Observable of a CommonModel response unchanged. When the caller gives no language,
 * the language from BasicConfig is used.
 */
package com.dorvarex.lanvivan.assist.plugin

import com.dorvarex.lanvivan.assist.plugin.api.GameApiService
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import com.dorvarex.lanvivan.bratadex.http.BaseHttpRepository
import com.dorvarex.lanvivan.bratadex.http.CommonModel
import com.dorvarex.lanvivan.home.repo.bean.GameAssistBean
import com.dorvarex.lanvivan.home.repo.bean.GameBannerBean
import io.reactivex.Observable
import tv.athena.util.ContextUtils

object GameAssistRepository: BaseHttpRepository<GameApiService>() {
    override fun getProductHost(): String = "http://api.appservice.example/"

    override fun getTestHost(): String = "http://api-test.appservice.example/"

    fun fetchGameAssists(gameId:String, lang:String = BasicConfig.getInstance().language): Observable<CommonModel<List<GameAssistBean>>> {
        return service.getGameAssists(gameId, lang)
    }

    fun fetchGameBanners(gameId: String, lang: String = BasicConfig.getInstance().language): Observable<CommonModel<List<GameBannerBean>>> {
        // The app's versionCode is read through ContextUtils from the application context and
        // converted to Int, then sent with the game id and language.
        val versionCode = ContextUtils.of(BasicConfig.getInstance().appContext).versionCode.toInt()
        return service.getGameBanners(gameId, lang, versionCode)
    }

    /**
     * Fetches one assist by its own id, not by a game id.
     */
    fun fetchGameAssist(id: String, lang: String = BasicConfig.getInstance().language): Observable<CommonModel<GameAssistBean>> = service.getGameAssist(id, lang)
}
