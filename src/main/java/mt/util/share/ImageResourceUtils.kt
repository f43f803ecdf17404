package mt.util.share

import android.content.Context
import android.net.ConnectivityManager
import mt.util.RuntimeContext
import java.util.concurrent.ConcurrentHashMap

/**
 * State behind ImageResourceUtil.kt: the URL already chosen for each cover path, and the size
 * step taken on a metered network.
 */
object ImageResourceUtil {
    private val historyUrls = ConcurrentHashMap<String, String>()

    fun findHistoryUrl(path: String): String? = historyUrls[path]

    fun setImageResourceUrl(path: String, url: String) {
        historyUrls[path] = url
    }

    /** One size smaller on a metered network, the nearest size otherwise. */
    fun findSpeedOffset(): Int {
        val cm = RuntimeContext.getApplicationContext()
            ?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return if (cm != null && cm.isActiveNetworkMetered) -1 else 0
    }

    /** The requested width is asked for at three quarters on a metered network. */
    fun getScaleSize(): Float = if (findSpeedOffset() < 0) 0.75f else 1f
}
