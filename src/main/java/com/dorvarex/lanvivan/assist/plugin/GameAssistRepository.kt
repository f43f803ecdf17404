package com.dorvarex.lanvivan.assist.plugin

import com.dorvarex.lanvivan.assist.plugin.api.GameApiService
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import com.dorvarex.lanvivan.bratadex.http.BaseHttpRepository
import com.dorvarex.lanvivan.bratadex.http.CommonModel
import com.dorvarex.lanvivan.home.repo.bean.GameAssistBean
import com.dorvarex.lanvivan.home.repo.bean.GameBannerBean
import com.dorvarex.lanvivan.utils.IoUtils
import io.reactivex.z
import tv.athena.util.e_2

object GameAssistRepository: BaseHttpRepository<GameApiService>() {
    override val productHost: String
        get() = "http://api.appservice.example/"

    override val testHost: String
        get() = "http://api-test.appservice.example/"

    fun fetchGameAssists(gameId:String, lang:String = BasicConfig.getInstance().language): z<CommonModel<List<GameAssistBean>>> {
        return getService().getGameAssists(gameId, lang)
    }

    fun fetchGameBanners(gameId: String, lang: String = BasicConfig.getInstance().language): z<CommonModel<List<GameBannerBean>>> {
        val versionCode = IoUtils.getVersionCode()
        return getService().getGameBanners(gameId, lang, versionCode)
    }

    fun fetchGameAssist(id: String, lang: String = e_2.d()): z<CommonModel<GameAssistBean>> = getService().getGameAssist(id, lang)
}
