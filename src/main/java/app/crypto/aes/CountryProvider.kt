/*
 * Reads the country code of the app's first configuration locale, logs it, and returns an empty
 * string if any exception is thrown on the way.
 */
package app.crypto.aes

import android.os.Build
import tv.athena.klog.api.KLog
import tv.athena.util.AppContext

object CountryProvider {
    fun getCountry() : String{
        return try{
            // API 24 added the locales list; the older single locale field serves earlier
            // versions.
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // >=7.0（包含7.0）
                AppContext.getContext().resources.configuration.locales.get(0)
            } else {
                // <7.0
                AppContext.getContext().resources.configuration.locale
            }
            val country = locale.country
            KLog.i("FeedbackData.Builder", "country=$country")
            country
        } catch (e: Exception) {
            KLog.warn(
                "FeedbackData.Builder",
                e.message ?: ""
            )
            ""
        }
    }
}
