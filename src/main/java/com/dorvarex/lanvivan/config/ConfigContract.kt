package com.dorvarex.lanvivan.config

import android.content.Context
import com.dorvarex.lanvivan.Constants

/**
 * The preset overlay (OptimizedConfigFragment) and its presenter.
 */
interface ConfigContract {

    interface ConfigView {
        fun bindPresenter(presenter: ConfigPresenter)
        /** Opens the short window in which control changes do not switch the preset to custom. */
        fun recordUserInteraction()
        fun setResolution(resolution: Int)
        fun setGraphicsLevel(level: Int)
        fun setFpsLevel(level: Int)
        fun setAntiAliasingLevel(level: Int)
        fun setStyleLevel(level: Int)
        fun setLightEffectLevel(level: Int)
        fun setShadowEnabled(enabled: Boolean)
        fun setGpuEnabled(enabled: Boolean)
        fun requireContextNonNull(): Context
    }

    interface ConfigPresenter {
        fun setAppType(appType: Constants.AppType)
        /** Shows the recommended preset, then calls [done]. */
        fun applyRecommendedConfig(done: () -> Unit)
        fun applyDefaultConfig()
        /** The view has stored its choice; makes it the profile the writer applies. */
        fun onConfigSaved()
    }
}
