package app.ads

import com.dralavo.ad.appopen.AppOpenAdService
import com.dralavo.ad.show.AdShowListener
import com.dralavo.overseaads.util.AppOpenManager

/**
 * App-open ads through AppOpenManager.
 */
class AppOpenAdServiceImpl : AppOpenAdService {
    override fun isAdAvailable(): Boolean = AppOpenManager.instance.isAdAvailable

    override fun release() = AppOpenManager.instance.release()

    override fun loadAd(id: String) = AppOpenManager.instance.loadAd(id)

    override fun showAd(listener: AdShowListener?) = AppOpenManager.instance.showAdIfAvailable(listener)
}
