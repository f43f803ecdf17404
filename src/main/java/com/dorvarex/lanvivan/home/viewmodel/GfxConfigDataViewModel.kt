/*
 * Supplies the home screen with two sets of data through LiveData: the recommended graphics
 * configuration from GfxConfigApi, and version details of installed game packages read from the
 * package manager. The network request runs on the IO scheduler and delivers on the main thread,
 * where the result is cached and then published. The subscription is held in a CompositeDisposable
 * that is cleared in onCleared. Errors are only logged, so gfxLiveData keeps its previous value
 * when a request fails.
 */
package com.dorvarex.lanvivan.home.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import mt.util.pref.CommonPref
import com.dorvarex.lanvivan.bratadex.http.CommonModel
import com.dorvarex.lanvivan.bratadex.http.LocalCache
import com.dorvarex.lanvivan.bratadex.utils.Logger
import com.dorvarex.lanvivan.bratadex.utils.PackageUtils
import com.dorvarex.lanvivan.data.remote.api.GfxConfigApi
import com.dorvarex.lanvivan.home.model.GFXData
import com.dorvarex.lanvivan.home.repo.bean.GameVersionBean
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GfxConfigDataViewModel(application: Application) : AndroidViewModel(application) {
    companion object GfxConfigDataViewModelCompanion {
        private val tag = GfxConfigDataViewModel::class.java.simpleName
    }

    /**
     * Holds the in-flight config request so it can be dropped when the ViewModel is cleared.
     */
    private val disposables = CompositeDisposable()

    /**
     * Stays null until a config has loaded, and may also be null if the response carried no data.
     */
    val gfxLiveData = MutableLiveData<GFXData?>()
    val gameVersionsLiveData = MutableLiveData<ArrayList<GameVersionBean>?>()

    /**
     * Each call starts a new request. Results arrive on the main thread, which is why the value
     * can be set directly.
     */
    fun loadGfxConfig() {
        disposables.add(GfxConfigApi.getRecommendConfigList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<CommonModel<GFXData>> {
                    Logger.info(tag, "getRecommendConfigList data.message = ${it.message} ,data = $it")
                    // Marks that a response was received and stores its data as JSON before
                    // publishing, so the cached copy exists when observers run.
                    CommonPref.instance().putBoolean("HAS_REQUEST_GFX_DATA_KEY", true)
                    LocalCache.getInstance().put("KEY_GFX_CONFIG_CACHE", Gson().toJson(it.data))
                    gfxLiveData.value = it.data
                }, GfxConfigErrorConsumer)
        )
    }

    @Suppress("NestedLambdaShadowedImplicitParameter")
    fun loadGameVersions(context: Context) {
        // Runs synchronously and sets the value directly, so it must be called on the main thread.
        // Each package name yields one entry, in the order getGamePackageNames returns them.
        gameVersionsLiveData.value = ArrayList(PackageUtils.getGamePackageNames(context).map {
            try {
                val packageInfo = PackageUtils.getPackageInfo(context, it)
                val applicationInfo = packageInfo?.applicationInfo
                val appName = applicationInfo?.loadLabel(context.packageManager)?.toString() ?: ""
                val versionName = packageInfo?.versionName ?: ""
                // main is true only for the package equal to getAppPackageName.
                val main = it == PackageUtils.getAppPackageName(context)
                GameVersionBean(appName, it, versionName, applicationInfo, main)
            } catch (ex: Exception) {
                GameVersionBean("", it, "", null)
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the pending request so its callback no longer publishes after the ViewModel is
        // gone.
        disposables.clear()
    }

    private object GfxConfigErrorConsumer : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            logError(it)
        }

        private fun logError(it: Throwable) {
            it.printStackTrace()
            Logger.error(tag, " getRecommendConfigList, error msg = ${it.message}")
        }
    }
}
