package com.dorvarex.lanvivan.home.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorvarex.lanvivan.assist.plugin.GameAssistRepository
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref
import com.dorvarex.lanvivan.remoteconfig.RemoteConfigManager
import com.dorvarex.lanvivan.repo.ActivityNoticeBean
import com.dorvarex.lanvivan.repo.ActivityNoticeRepository
import com.dorvarex.lanvivan.home.repo.bean.GameAssistBean
import com.dorvarex.lanvivan.home.repo.bean.GameBannerBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import mt.service.billing.IBillingProxyService
import tv.athena.core.axis.Axis
import tv.athena.klog.api.KLog

/** State of the game's detail screen: the assist the user picked and the game's banners. */
class GameDetailViewModel(application: Application) : AndroidViewModel(application) {
    private val selectedAssist = MutableLiveData<GameAssistBean>()
    private val banners = MutableLiveData<List<GameBannerBean>>()
    private val disposables = CompositeDisposable()
    private var notice: MutableLiveData<ActivityNoticeBean?>? = null

    /** Loads the plugin with this id from the server; the detail screen observes the result. */
    fun selectAssist(id: String) {
        disposables.add(GameAssistRepository.fetchGameAssist(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model -> model.data?.let { selectedAssist.value = it } },
                { KLog.error(TAG, "fetch assist $id failed", it) }))
    }

    fun getSelectedAssist(): LiveData<GameAssistBean> = selectedAssist

    fun getBanners(): LiveData<List<GameBannerBean>> = banners

    fun getBillingService(): IBillingProxyService? = Axis.getService(IBillingProxyService::class.java)

    fun refreshGameData() {
        disposables.add(GameAssistRepository.fetchGameBanners(GAME_ID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model -> banners.value = model.data ?: emptyList() },
                { KLog.error(TAG, "fetch banners failed", it) }))
    }

    /**
     * The app's activity notice from the server, fetched on the first call: null when there is
     * none. A notice already shown as a popup comes back with popup false, so it pops up once.
     */
    fun getActivityNotice(): LiveData<ActivityNoticeBean?> {
        notice?.let { return it }
        val data = MutableLiveData<ActivityNoticeBean?>()
        notice = data
        disposables.add(ActivityNoticeRepository.fetchActivityNotice(APP_ID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model ->
                val bean = model.data
                if (bean != null && bean.id == MultiProcessSharedPref.getInstance().getString(KEY_NOTICE_SHOWN, "")) {
                    bean.popup = false
                }
                data.value = bean
            }, { KLog.error(TAG, "fetch notice failed", it) }))
        return data
    }

    /** Remembers that the notice [id] has popped up. */
    fun markNoticeShown(id: String) {
        MultiProcessSharedPref.getInstance().putString(KEY_NOTICE_SHOWN, id)
    }

    /** Versions sent with the graphics report: the remote config's "config_version" and "ad_version". */
    fun getConfigVersion(): String = RemoteConfigManager.getInstance()?.getStringValue("config_version") ?: ""

    fun getAdVersion(): String = RemoteConfigManager.getInstance()?.getStringValue("ad_version") ?: ""

    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        private const val TAG = "GameDetailViewModel"
        const val GAME_ID = "pubg"
        const val APP_ID = "lanvivan"
        private const val KEY_NOTICE_SHOWN = "KEY_NOTICE_SHOWN_ID"
    }
}
