package com.dorvarex.lanvivan.config

import com.dorvarex.lanvivan.Constants
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref

/**
 * Builds the preset overlay's presenter and binds it to the view.
 */
object ConfigMvpEntrance {

    fun createPresenter(view: ConfigContract.ConfigView): ConfigContract.ConfigPresenter =
        Presenter(view).also { view.bindPresenter(it) }

    private class Presenter(private val view: ConfigContract.ConfigView) : ConfigContract.ConfigPresenter {

        private var appType = Constants.AppType.TYPE_GP

        /** The preset last shown by the presenter, saved as the profile when it is kept. */
        private var shown: List<ConfigItem>? = null

        override fun setAppType(appType: Constants.AppType) {
            this.appType = appType
        }

        private fun defaults(): List<ConfigItem> {
            val map = if (appType == Constants.AppType.TYPE_LITE) GraphicsConfigStore.KEY_VALUE_MAP_LITE
            else GraphicsConfigStore.KEY_VALUE_MAP
            return map.map { (key, value) -> ConfigItem(key, value, value) }
        }

        private fun show(list: List<ConfigItem>) {
            shown = list
            view.recordUserInteraction()
            fun v(key: String, apply: (Int) -> Unit) = list.getValueById(key).takeIf { it >= 0 }?.let(apply)
            v("KEY_GRAPHICS", view::setGraphicsLevel)
            v("KEY_FPS", view::setFpsLevel)
            v("KEY_ANTI_ALIASING", view::setAntiAliasingLevel)
            v("KEY_STYLE", view::setStyleLevel)
            v("KEY_LIGHT_EFFECT", view::setLightEffectLevel)
            v("KEY_SHADOW_INT") { view.setShadowEnabled(it > 0) }
            v("KEY_GPU_INT") { view.setGpuEnabled(it > 0) }
            v("KEY_RESOLUTION", view::setResolution)
        }

        override fun applyRecommendedConfig(done: () -> Unit) {
            show(GraphicsConfigStore.loadSelectedConfig() ?: defaults())
            done()
        }

        override fun applyDefaultConfig() {
            show(defaults())
        }

        override fun onConfigSaved() {
            val context = view.requireContextNonNull()
            val setting = GraphicsConfigStore.getSetting(context)
            if (setting != 0) {
                // Custom or default: the user's own list, not a server profile, is written.
                MultiProcessSharedPref.getInstance().remove("selected_gfx_id_key").apply()
            }
            val preset = shown
            if (setting != 1 && preset != null) {
                val byId = preset.associateBy { it.id }
                GraphicsConfigStore.saveConfigs(context, GraphicsConfigStore.loadConfigs(context).map { item ->
                    byId[item.id]?.let { item.copy(value = it.value) } ?: item
                })
            }
        }
    }
}
