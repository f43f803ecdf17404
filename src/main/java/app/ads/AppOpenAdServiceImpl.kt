package app.ads

import com.dralavo.ad.appopen.AppOpenAdService
import com.dralavo.ad.interceptor.AdInterceptor
import com.dralavo.ad.show.AdShowListener
import com.dralavo.overseaads.util.AppOpenManager

/**
 * App-open ads through AppOpenManager; an ad an interceptor asks for is neither loaded nor shown.
 */
class AppOpenAdServiceImpl : AppOpenAdService {
    private val interceptors = mutableListOf<AdInterceptor>()
    private var adId = ""

    private fun intercepted(id: String) = interceptors.any { it.shouldIntercept(id) }

    override fun isAdAvailable(): Boolean = AppOpenManager.instance.isAdAvailable

    override fun release() = AppOpenManager.instance.release()

    override fun loadAd(id: String) {
        adId = id
        if (!intercepted(id)) AppOpenManager.instance.loadAd(id)
    }

    override fun showAd(listener: AdShowListener?) {
        if (!intercepted(adId)) AppOpenManager.instance.showAdIfAvailable(listener)
    }

    override fun addInterceptor(interceptor: AdInterceptor) {
        interceptors.add(interceptor)
    }
}
