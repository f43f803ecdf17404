/*
 * Holds the ad configuration list in LiveData and answers lookups by site and by platform type.
 * loadAdsInfo fetches the list on the io scheduler and handles it on the main thread. On a zero
 * code it appends local fallback entries when the server sent none for GamePlayGfxButton. It then
 * updates AdsControl's site flags before publishing the list. The subscription is kept in a
 * CompositeDisposable that onCleared disposes.
 */
package com.lanvivan.ads.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.lanvivan.ads.control.AdsControl
import com.lanvivan.ads.impl.admob.AdsDataProvider
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.AdsResult
import com.lanvivan.ads.model.AdsSiteId
import com.lanvivan.ads.model.BasicAdsInfo
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * 广告数据viewModel
 */
class AdsViewModel constructor(application: Application) : AndroidViewModel(application) {

    private val adsDataList = MutableLiveData<ArrayList<AdsResult>>()

    fun getAdsDataList():MutableLiveData<ArrayList<AdsResult>> {
        return adsDataList
    }

    private val disposables = CompositeDisposable()

    /**
     * Returns the first result for the model's site, or null if no list is loaded yet or nothing
     * matches.
     */
    fun findSiteGroup(adsModel: AdsModel):AdsResult?{
        return adsDataList.value?.filterTo(arrayListOf()){
            it.siteId== adsModel.adsSiteId.siteId
        }?.getOrNull(0)
    }
    fun findPlatformAdsInfo(adsModel: AdsModel):BasicAdsInfo?{
        return findSiteGroup(adsModel)?.adsInfoList?.filterTo(arrayListOf()){
            it.adPlatType=="platform"
        }?.getOrNull(0)
    }
    /**
     * findPlatformAdsInfo is this lookup with the type fixed to "platform".
     */
    fun findAdsInfo(adsModel: AdsModel, platType:String):BasicAdsInfo?{
        return findSiteGroup(adsModel)?.adsInfoList?.filterTo(arrayListOf()){
            it.adPlatType==platType
        }?.getOrNull(0)
    }

    //加载广告配置
    fun loadAdsInfo() {
        disposables.add(AdsRepository.getAdsInfoData(2)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A non-zero code leaves the list and the site flags unchanged and skips
                // markLoadFinished.
                if (it.code == 0) {
                    // apply changes the server list in place, so the fallback entries reach both
                    // AdsControl and the LiveData.
                    it.data?.apply {
                        // The inner "it" here is each list entry, not the response.
                        val isNullOrEmpty = this.filterTo(arrayListOf()){
                            it.siteId == AdsSiteId.GamePlayGfxButton.siteId
                        }.isEmpty()
                        if (isNullOrEmpty){   // no GamePlayGfxButton data from the server, add the fallback ads
                            FlashLog.logDebug(TAG, "initAdsInfoData GamePlayGfxButton " +
                                    "net data isNullOrEmpty")
                            val basicAdsInfoList = AdsDataProvider.adsDataList
                            basicAdsInfoList?.let {
                                addAll(it)
                            }
                        }
                    }
                    // Runs before the LiveData update, so observers of the new list see the site
                    // flags already written; null data turns every site off.
                    AdsControl.updateSiteVisibility(it.data)
                    // Setting value directly is only allowed on the main thread, which observeOn
                    // provides.
                    getAdsDataList().value = it.data
                    markLoadFinished()
                }
            }, {
                FlashLog.logVerbose(TAG, "getAdsInfoData error = $it")
                // On error the previous list and site flags stay in place.
                markLoadFinished()
            })
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels a pending request, so its callbacks do not run after the ViewModel is
        // cleared.
        disposables.dispose()
    }

    private fun markLoadFinished(){

    }

    companion object {
        private const val TAG = "Ads-ViewModel"
    }
}
