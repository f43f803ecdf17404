package com.dorvarex.lanvivan.home.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.bratadex.rxbus.RxBus
import com.dorvarex.lanvivan.home.event.GfxGuideToDetailEvent
import io.reactivex.disposables.Disposable
import mt.util.pref.CommonPref
import com.lanvivan.ads.AdsManager
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.AdsSiteId

/**
 * The launcher: a splash with a loading view while the splash ad loads. The ad's end (closed,
 * skipped, failed, timed out) or the load timeout opens the game's detail screen once; the
 * starting intent's extras (a push's "payload" and "pushid") go along.
 */
class HomeActivity : AppCompatActivity() {

    private val handler = Handler(Looper.getMainLooper())
    private var adFinished = false
    private var nextPageShown = false
    private var guideToDetail: Disposable? = null
    private val loadTimeout = Runnable {
        if (!adFinished) {
            showNextPage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        handler.postDelayed(loadTimeout, LOAD_TIMEOUT_MS)
        val listener = HomeActivityAdListener()
        listener.activity = this
        listener.startTime = System.currentTimeMillis()
        AdsManager.getInstance().showAds(this, AdsModel(AdsSiteId.Splash), listener)
    }

    fun setAdFinished(finished: Boolean) {
        adFinished = finished
    }

    fun cancelLoadTimeout() {
        handler.removeCallbacks(loadTimeout)
    }

    fun hideLoadingView() {
        findViewById<View>(R.id.home_splash_loading)?.visibility = View.GONE
    }

    /** Opens the detail screen and closes the splash; later calls do nothing. */
    fun showNextPage() {
        if (nextPageShown || isFinishing) return
        nextPageShown = true
        cancelLoadTimeout()
        // Until the graphics guide has been shown, it comes first; its "play" goes on to the
        // detail screen with the shared-element transition.
        if (!CommonPref.instance().getBoolean("HAS_SHOW_GFX_GUIDE_KEY", false)) {
            guideToDetail = RxBus.getDefault().register(GfxGuideToDetailEvent::class.java).subscribe {
                GameDetailActivity.start(this, intent, it.view)
                finish()
            }
            supportFragmentManager.beginTransaction().add(android.R.id.content, GfxGuideFragment.newInstance()).commitAllowingStateLoss()
            return
        }
        GameDetailActivity.start(this, intent, null)
        finish()
    }

    override fun onDestroy() {
        guideToDetail?.dispose()
        cancelLoadTimeout()
        super.onDestroy()
    }

    companion object {
        /** How long the splash waits for its ad before it goes on. */
        const val LOAD_TIMEOUT_MS = 5000L
    }
}
