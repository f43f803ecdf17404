/*
 * Turns a stored list of integer option indices into GfxController calls and writes the result
 * into a game settings file. onAppTypeChanged sets the app variant and runs initController, which
 * picks the package name, prepares the settings file, builds the controller and records
 * activePath. applyConfig needs that controller: until it exists, each `controller?.` call does
 * nothing. The shared hasError flag is set when initController hits an IOException, and it makes
 * later applyConfig and release calls return at once. Each set* helper ignores indices outside its
 * mapping, so a field with an unknown index is not written.
 */
package com.dorvarex.lanvivan.config

import android.content.Context
import android.text.TextUtils
import com.dorvarex.lanvivan.Constants
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import com.dorvarex.lanvivan.remoteconfig.AssistChecker
import com.dorvarex.lanvivan.remote.config.RemoteConfigPaths
import com.dorvarex.lanvivan.utils.AppConfigUtils
import tv.athena.util.common.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * The constructor is private and init calls attachPresenter, so every instance is registered with
 * its callback as it is built.
 */
class GfxPresenter private constructor(private val gfxView: PresenterContract.PresenterCallback) :
    PresenterContract.Presenter {

    private val mContext: Context = gfxView.context
    private var hasError = false
    /**
     * Null until initController succeeds. It is replaced, not reused, whenever the app type
     * changes.
     */
    private var controller: GfxController? = null
    /**
     * Set only when initController succeeds, and read by copyAssetConfig as the file to overwrite.
     */
    private var activePath: String? = null

    /**
     * Stays TYPE_GP until onAppTypeChanged is called. It decides which setters and which asset
     * step apply.
     */
    private var appType: Constants.AppType = Constants.AppType.TYPE_GP

    init {
        gfxView.attachPresenter(this)
    }

    /**
     * Does nothing for the lite variant. Indices 0 to 2 map to off, 2x and 4x, and any other index
     * leaves anti-aliasing unchanged.
     */
    private fun setAntiAliasing(antiAliasingInt: Int) {
        if (appType == Constants.AppType.TYPE_LITE) {
            return
        }
        when (antiAliasingInt) {
            0 -> {
                controller?.setAntiAliasing(Constants.AntiAliasing.Type.Disable)
            }
            1 -> {
                controller?.setAntiAliasing(Constants.AntiAliasing.Type._2X)
            }
            2 -> {
                controller?.setAntiAliasing(Constants.AntiAliasing.Type._4X)
            }
        }
    }

    /**
     * Each key is looked up separately in the list and routed through a mapping helper or passed
     * straight to the controller. The lite variant skips the whole extended group in the block at
     * the end.
     */
    private fun applyUserConfig(itemList: List<ConfigItem>?) {
        if (itemList == null) {
            return
        }
        // The user section is cleared before anything is set. Only values set in this pass, plus
        // whatever later steps add, end up in it.
        controller?.iniConfig?.clearSection(GfxController.USER_SECTION)
        setGraphics(findValueById(itemList, "KEY_GRAPHICS"))
        setFps(findValueById(itemList, "KEY_FPS"))
        setResolution(findValueById(itemList, "KEY_RESOLUTION"))
        setStyle(findValueById(itemList, "KEY_STYLE"))
        setLightEffects(findValueById(itemList, "KEY_LIGHT_EFFECT"))
        setAntiAliasing(findValueById(itemList, "KEY_ANTI_ALIASING"))
        setShadows(findValueById(itemList, "KEY_SHADOW_INT"))
        if (appType != Constants.AppType.TYPE_LITE) {
            controller?.setGpuInt(findValueById(itemList, "KEY_GPU_INT"))
            controller?.setRenderingQuality(findValueById(itemList, "KEY_RENDERING_QUALITY"))
            controller?.setShadowDistance(findValueById(itemList, "KEY_SHADOW_DISTANCE"))
            controller?.setMovingShadows(findValueById(itemList, "KEY_MOVING_SHADOWS"))
            controller?.setTextureQuality(findValueById(itemList, "KEY_TEXTURE_QUATITY"))
            controller?.setEffectQuality(findValueById(itemList, "KEY_EFFECT_QUATITY"))
            controller?.setImprovementForEffects(findValueById(itemList, "KEY_IMPROVEMENT_FOR_EFFECTS"))
            controller?.setObjectsLodDistance(findValueById(itemList, "KEY_OBJECTS_LOD_DISTANCE"))
            controller?.setFoliageLodDistance(findValueById(itemList, "KEY_FOLIAGE_LOD_DISTANCE"))
            controller?.setColorFormat(findValueById(itemList, "KEY_COLOR_FORMAT"))
            controller?.setDetailMode(findValueById(itemList, "KEY_DETAIL_MODE"))
        }
    }

    private fun setFps(fpsInt: Int) {
        when (fpsInt) {
            0 -> {
                controller?.setFps(Constants.FPS.Type._30FP)
            }
            1 -> {
                controller?.setFps(Constants.FPS.Type._40FP)
            }
            2 -> {
                controller?.setFps(Constants.FPS.Type._60FP)
            }
        }
    }

    /**
     * Both variants use the same index order, 0 to 6, but write to different enum families. For
     * example, index 3 becomes the lite or the full Balanced value.
     */
    private fun setGraphics(graphicsInt: Int) {
        if (appType == Constants.AppType.TYPE_LITE) {
            when (graphicsInt) {
                0 -> controller?.setLiteGraphics(Constants.GraphicsLite.Type.So_Smooth)
                1 -> controller?.setLiteGraphics(Constants.GraphicsLite.Type.Smooth_HD)
                2 -> controller?.setLiteGraphics(Constants.GraphicsLite.Type.Smooth)
                3 -> controller?.setLiteGraphics(Constants.GraphicsLite.Type.Balanced)
                4 -> controller?.setLiteGraphics(Constants.GraphicsLite.Type.HD)
                5 -> controller?.setLiteGraphics(Constants.GraphicsLite.Type.Smooth_HDR)
                6 -> controller?.setLiteGraphics(Constants.GraphicsLite.Type.HDR)
            }
        } else {
            when (graphicsInt) {
                0 -> controller?.setGraphics(Constants.Graphics.Type.So_Smooth)
                1 -> controller?.setGraphics(Constants.Graphics.Type.Smooth_HD)
                2 -> controller?.setGraphics(Constants.Graphics.Type.Smooth)
                3 -> controller?.setGraphics(Constants.Graphics.Type.Balanced)
                4 -> controller?.setGraphics(Constants.Graphics.Type.HD)
                5 -> controller?.setGraphics(Constants.Graphics.Type.Smooth_HDR)
                6 -> controller?.setGraphics(Constants.Graphics.Type.HDR)
            }
        }
    }

    private fun setLightEffects(lightEffectsInt: Int) {
        when (lightEffectsInt) {
            0 -> {
                controller?.setLightEffects(Constants.LightEffects.Type.Disable)
            }
            1 -> {
                controller?.setLightEffects(Constants.LightEffects.Type.Low)
            }
            2 -> {
                controller?.setLightEffects(Constants.LightEffects.Type.Medium)
            }
            3 -> {
                controller?.setLightEffects(Constants.LightEffects.Type.high)
            }
        }
    }

    /**
     * Index 5 is the only entry that is not written as width x height; it maps to the _1440_HD
     * type.
     */
    private fun setResolution(resolutionInt: Int) {
        when (resolutionInt) {
            0 -> {
                controller?.setResolution(Constants.Resolution.Type._768x432)
            }
            1 -> {
                controller?.setResolution(Constants.Resolution.Type._960x540)
            }
            2 -> {
                controller?.setResolution(Constants.Resolution.Type._1024x576)
            }
            3 -> {
                controller?.setResolution(Constants.Resolution.Type._1280x720)
            }
            4 -> {
                controller?.setResolution(Constants.Resolution.Type._1366x768)
            }
            5 -> {
                controller?.setResolution(Constants.Resolution.Type._1440_HD)
            }
            6 -> {
                controller?.setResolution(Constants.Resolution.Type._1600x900)
            }
            7 -> {
                controller?.setResolution(Constants.Resolution.Type._1920x1080)
            }
            8 -> {
                controller?.setResolution(Constants.Resolution.Type._2160x1080)
            }
            9 -> {
                controller?.setResolution(Constants.Resolution.Type._2560x1440)
            }
        }
    }

    private fun setShadows(shadowsInt: Int) {
        when (shadowsInt) {
            0 -> {
                controller?.setShadows(Constants.Shadows.Type.Disable)
            }
            1 -> {
                controller?.setShadows(Constants.Shadows.Type.Low)
            }
            2 -> {
                controller?.setShadows(Constants.Shadows.Type.Medium)
            }
            3 -> {
                controller?.setShadows(Constants.Shadows.Type.High)
            }
            4 -> {
                controller?.setShadows(Constants.Shadows.Type.Ultra)
            }
            5 -> {
                controller?.setShadows(Constants.Shadows.Type.Extreme)
            }
        }
    }

    /**
     * Style does not apply to the lite variant, so the method returns before any mapping.
     */
    private fun setStyle(styleInt: Int) {
        if (appType == Constants.AppType.TYPE_LITE) {
            return
        }
        when (styleInt) {
            0 -> {
                controller?.setStyle(Constants.Style.Type.Classic)
            }
            1 -> {
                controller?.setStyle(Constants.Style.Type.Colorful)
            }
            2 -> {
                controller?.setStyle(Constants.Style.Type.Realistic)
            }
            3 -> {
                controller?.setStyle(Constants.Style.Type.Soft)
            }
            4 -> {
                controller?.setStyle(Constants.Style.Type.Movie)
            }
        }
    }

    /**
     * The lite variant overwrites the active file with a whole bundled asset, chosen by the FPS
     * index. Index 2, and any index not listed, falls through to kr1.sav.
     */
    private fun copyAssetConfig(itemList: List<ConfigItem>?) {
        if (itemList == null) {
            return
        }
        try {
            val fpsInt = findValueById(itemList, "KEY_FPS")
            // KEY_FPS 0 -> 30FPS, 1 -> 40FPS, 2 -> 60FPS
            val assetFileName = when(fpsInt) {
                0 -> "kr3.sav"
                1 -> "kr2.sav"
                else -> "kr1.sav"
            }
            val appContext = BasicConfig.getInstance().appContext
            // If the asset open fails, or activePath is still null, the error is thrown before the
            // output file is opened, so the active file is left untouched.
            appContext.assets.open(assetFileName).use { inputStream ->
                FileOutputStream(activePath!!).use { outputStream ->
                    val buffer = ByteArray(1024)
                    var read: Int
                    // Copies in 1024-byte chunks until read returns -1, writing only the bytes
                    // read each time.
                    while (inputStream.read(buffer).also { read = it } != -1) {
                        outputStream.write(buffer, 0, read)
                    }
                    outputStream.flush()
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * The order matters: the new type must be stored before initController, because it picks the
     * package and the file from it.
     */
    override fun onAppTypeChanged(appType: Constants.AppType) {
        this.appType = appType
        initController()
    }

    /**
     * The recommend type chooses the source. Type 3 uses a recommended string from AppConfigUtils
     * if one exists; without one it uses the default list. Type 2 applies nothing and only
     * releases. Any other type uses the stored matched list. The assist, asset and save steps
     * below run after every branch.
     */
    override fun applyConfig(autoApply: Boolean) {
        if (hasError) return
        val matchedList = GraphicsConfigStore.getConfigList(mContext)
        when (GraphicsConfigStore.getConfigRecommendType(mContext)) {
            3 -> {
                val isLocalConfig = AppConfigUtils.isRecommendConfigFromAppConfig()
                if (isLocalConfig) {
                    val localConfig = AppConfigUtils.getRecommendConfigList()
                    // An empty or null recommended string skips applying entirely; it does not
                    // fall back to the default list.
                    if (!TextUtils.isEmpty(localConfig)) {
                        localConfig?.let {
                            controller?.applyRecommendConfig(localConfig)
                        }
                    }
                } else {
                    applyUserConfig(GraphicsConfigStore.getDefaultConfigList())
                }
            }
            2 -> {
                release()
            }
            else -> applyUserConfig(matchedList)
        }
        // This runs after the user config, so it overrides KEY_RESOLUTION. For example, index 7
        // (1920x1080) ends up as 1280x720 when assist is enabled.
        if (AssistChecker.isAssistEnabled(mContext)) {
            controller?.setResolution(Constants.Resolution.Type._1280x720)
        }
        if (appType == Constants.AppType.TYPE_LITE) {
            // This always uses matchedList, even when the type-3 branch applied a recommended or
            // default config instead.
            copyAssetConfig(matchedList)
        }
        // Saving comes after every setter and override, so the file holds the final combined
        // values. The backup is written last.
        controller?.saveConfig(autoApply, GfxController.USER_SECTION)
        controller?.saveBackup("BackUp DeviceProfile")
    }

    override fun initController() {
        // The when covers every AppType listed, so each variant maps to exactly one package name.
        val packageName = when(appType) {
            Constants.AppType.TYPE_GP -> "com.tencent.ig"
            Constants.AppType.TYPE_CN -> "com.tencent.tmgp.pubgmhd"
            Constants.AppType.TYPE_KR -> "com.pubg.krmobile"
            Constants.AppType.TYPE_VN -> "com.vng.pubgmobile"
            Constants.AppType.TYPE_LITE -> "com.tencent.iglite"
            Constants.AppType.TYPE_BETA -> "com.tencent.igce"
        }
        val localPath = RemoteConfigPaths.getLocalPath(mContext, packageName)
        val localPathFile = File(localPath)
        // The local copy's folder is created ahead of time, because the non-direct branch writes a
        // file into it.
        if (!localPathFile.parentFile.exists()) {
            localPathFile.parentFile.mkdirs()
        }
        try {
            val directPath = RemoteConfigPaths.getDirectPath(mContext, packageName)
            val configFile = File(directPath)
            // In direct mode the controller edits the file at the direct path in place. Otherwise
            // that file is copied to the local path, and the controller works on the copy.
            if (AppConfigUtils.isDirectWriteFile()) {
                this.controller = GfxController(configFile)
            } else {
                if(!localPathFile.exists()) {
                    localPathFile.createNewFile()
                }
                FileUtils.copyFile(configFile, localPathFile)
                this.controller = GfxController(localPathFile)
            }
            // The `!!` holds because both branches above have just assigned controller.
            controller!!.setAppType(appType)
            activePath = RemoteConfigPaths.getActivePath(mContext, packageName)
        } catch (e: IOException) {
            FlashLog.logDebugWithThrowable("GfxPresenter", "lifeCycle onDestroy exception:", e)
            hasError = true
        }
    }

    /**
     * Resources are released before the callback is told, so onReleased runs after the controller
     * has let go.
     */
    override fun release() {
        if (hasError) return
        try {
            controller?.releaseResources()
            gfxView.onReleased()
            controller?.iniConfig
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Nothing is returned. The new instance stays reachable only through the attachPresenter
         * call in init.
         */
        fun create(gfxView: PresenterContract.PresenterCallback) {
            GfxPresenter(gfxView)
        }

        /**
         * Gives the same result as create, under a second name.
         */
        fun attach(gfxView: PresenterContract.PresenterCallback) = create(gfxView)
    }
}
