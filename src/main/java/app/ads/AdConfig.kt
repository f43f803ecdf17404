package app.ads

import android.content.res.Configuration
import com.dralavo.ad.config.AdInitConfig

/**
 * The config the ads SDK was initialised with, and the look the native ad views take from it.
 */
object AdConfig {
    /** The object itself, for callers that reach it as AdConfig.instance. */
    val instance: AdConfig
        get() = this

    var config: AdInitConfig? = null
        private set

    fun setup(config: AdInitConfig) {
        this.config = config
    }

    /** Whether the native ads take the new launcher's style (set in the init config). */
    fun isNewLauncher(): Boolean = config?.newLauncher ?: false

    /** Whether the app's context is in night mode. */
    fun isNightMode(): Boolean {
        val uiMode = config?.context?.resources?.configuration?.uiMode ?: return false
        return uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }
}
