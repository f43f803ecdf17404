/*
 * Android ViewModel that fetches ads site information on an IO thread, then publishes it on the
 * main thread both to a LiveData and to the AdsInfoManager cache, and answers lookups against the
 * last published list. The find methods return null until loadAdsInfo has delivered a successful
 * response. Pending requests are dropped in onCleared.
 */
package com.lanvivan.ads.http

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.lanvivan.ads.manager.AdsInfoManager
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.AdsResult as AdsSiteInfo
import com.lanvivan.ads.viewmodel.AdsRepository as AdsWrapper
import com.lanvivan.ads.model.BasicAdsInfo
import com.dorvarex.lanvivan.bratadex.utils.Logger as Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class AdsInfoViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        private val tag = AdsInfoViewModel::class.java.simpleName
    }

    private val disposables = CompositeDisposable()

    private val adsInfoLiveData = MutableLiveData<ArrayList<AdsSiteInfo>>()

    /**
     * Returns the mutable LiveData itself, so every caller shares one instance.
     */
    fun getAdsInfoLiveData() = adsInfoLiveData

    fun loadAdsInfo() {

        disposables.add(AdsWrapper.getAdsInfoData(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    Logger2.i(tag, "getAdsInfoData data = $it")
                    // A response with a non-zero code leaves both the LiveData and the shared
                    // cache unchanged.
                    if (it.code == 0) {
                        AdsInfoManager.cacheAdsInfoDTO = it.data
                        adsInfoLiveData.value = it.data
                        notifyLoadFinished()
                    }
                }, Consumer {
                    Logger2.i(tag, "getAdsInfoData error = $it")
                    notifyLoadFinished()
                }))
    }

    fun findAdsInfo(adsModel: AdsModel): AdsSiteInfo? {
        // The first site whose siteId equals the model's site id wins; having no list yet, or no
        // match, gives null.
        val result = adsInfoLiveData.value
                ?.filter { it.siteId == adsModel.adsSiteId.siteId }
        if (result.isNullOrEmpty()) {
            return null
        }
        return result[0]
    }

    fun findPlatformAdsInfo(adsModel: AdsModel): BasicAdsInfo? {
        val adsInfo = findAdsInfo(adsModel)
        val result = adsInfo?.adsInfoList
                ?.filter { it.adPlatType == "platform" }
        if (result.isNullOrEmpty()) {
            return null
        }
        return result[0]
    }

    private fun notifyLoadFinished() {
    }

    override fun onCleared() {
        super.onCleared()
        // Unlike dispose, clear cancels the current requests but leaves the container usable.
        disposables.clear()
    }
}
