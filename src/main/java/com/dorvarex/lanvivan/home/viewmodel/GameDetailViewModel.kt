package com.dorvarex.lanvivan.home.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorvarex.lanvivan.assist.plugin.GameAssistRepository
import com.dorvarex.lanvivan.home.repo.bean.GameAssistBean
import com.dorvarex.lanvivan.home.repo.bean.GameBannerBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import mt.service.billing.IBillingProxyService
import tv.athena.core.axis.Axis
import tv.athena.klog.api.KLog2

/** State of the game's detail screen: the assist the user picked and the game's banners. */
class GameDetailViewModel(application: Application) : AndroidViewModel(application) {
    private val selectedAssist = MutableLiveData<GameAssistBean>()
    private val banners = MutableLiveData<List<GameBannerBean>>()
    private val disposables = CompositeDisposable()

    /** Loads the plugin with this id from the server; the detail screen observes the result. */
    fun selectAssist(id: String) {
        disposables.add(GameAssistRepository.fetchGameAssist(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model -> model.data?.let { selectedAssist.value = it } },
                { KLog2.error(TAG, "fetch assist $id failed", it) }))
    }

    fun getSelectedAssist(): LiveData<GameAssistBean> = selectedAssist

    fun getBanners(): LiveData<List<GameBannerBean>> = banners

    fun getBillingService(): IBillingProxyService? = Axis.getService(IBillingProxyService::class.java)

    fun refreshGameData() {
        disposables.add(GameAssistRepository.fetchGameBanners(GAME_ID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model -> banners.value = model.data ?: emptyList() },
                { KLog2.error(TAG, "fetch banners failed", it) }))
    }

    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        private const val TAG = "GameDetailViewModel"
        const val GAME_ID = "pubg"
    }
}
