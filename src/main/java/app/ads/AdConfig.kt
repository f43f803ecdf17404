package app.ads

import com.dralavo.ad.config.AdInitConfig

/**
 * The config the ads SDK was initialised with.
 */
object AdConfig {
    var config: AdInitConfig? = null
        private set

    fun setup(config: AdInitConfig) {
        this.config = config
    }
}
