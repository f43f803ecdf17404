package com.dorvarex.lanvivan

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import tv.athena.config.manager.AppConfig
import tv.athena.util.AppContext
import tv.athena.util.BackendUrl

/** The app's Application: sets the process-wide context holders and stores going. */
class MainApplication : Application() {

    companion object {
        /** Main-thread handler shared by the app's timers. */
        val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    }

    override fun onCreate() {
        super.onCreate()
        AppContext.context = this
        BasicConfig.getInstance().init(this)
        MultiProcessSharedPref.getInstance().init(this)
        AppConfig.init("lanvivan", BackendUrl.of("http://config.app.example"))
    }
}
