package com.dorvarex.lanvivan.help.repository

import android.content.Context
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import com.dorvarex.lanvivan.bratadex.http.BaseHttpRepository
import com.dorvarex.lanvivan.bratadex.http.CommonModel
import com.dorvarex.lanvivan.help.model.HelpItem
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface HelpApi {
    @GET("help/list")
    fun helpList(@Query("lang") language: String): Observable<CommonModel<List<HelpItem>>>
}

/** The help list from the server, in the app's language. */
object HelpRepository : BaseHttpRepository<HelpApi>() {
    override fun getTestHost(): String = "http://test-help.app.example"

    override fun getProductHost(): String = "http://help.app.example"

    /** The server's items; an answer with a non-zero code fails with its message. */
    fun fetchHelpList(context: Context): Observable<List<HelpItem>> {
        val language = context.resources.configuration.locale.language
        return service.helpList(language).map { answer ->
            if (answer.code != 0) throw IllegalStateException("help list: ${answer.code} ${answer.message}")
            answer.data ?: emptyList()
        }
    }
}
