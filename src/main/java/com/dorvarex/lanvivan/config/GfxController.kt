package com.dorvarex.lanvivan.config

import com.dorvarex.lanvivan.Constants
import com.dorvarex.lanvivan.utils.CodeTable
import com.dorvarex.lanvivan.utils.IniConfig
import java.io.File
import java.io.IOException

/**
 * Writes a graphics profile into one game ini file. Every setter puts its cvars into the
 * [USER_SECTION] of [iniConfig] (the tables of [Constants], [DynamicShadowConfig] and
 * [SceneColorFormat]; a value of -1 means "not mapped" and is not written). Nothing reaches the
 * file before [saveConfig].
 */
class GfxController @Throws(IOException::class) constructor(private val file: File) {

    var iniConfig: IniConfig? = IniConfig(file)
        private set

    private var appType: Constants.AppType = Constants.AppType.TYPE_GP

    /** Whether the last [saveConfig] encoded its lines; [saveBackup] writes the same way. */
    private var lastEncoded = false

    init {
        if (iniConfig?.hasSection(USER_SECTION) != true) {
            iniConfig?.addSection(USER_SECTION)
        }
    }

    fun setAppType(appType: Constants.AppType) {
        this.appType = appType
    }

    private fun put(cvar: String, value: Float) {
        if (value == -1f) return
        val text = if (value == value.toInt().toFloat()) value.toInt().toString() else value.toString()
        iniConfig?.setValue(USER_SECTION, cvar, text)
    }

    fun setAntiAliasing(type: Constants.AntiAliasing.Type) {
        Constants.AntiAliasing.getAntiAliasingCvarNames().forEach { put(it, Constants.AntiAliasing.getAntiAliasingValue(type, it)) }
    }

    fun setFps(type: Constants.FPS.Type) {
        Constants.FPS.getFpsCvarNames().forEach { put(it, Constants.FPS.getFpsValue(type, it)) }
    }

    fun setGraphics(type: Constants.Graphics.Type) {
        Constants.Graphics.getGraphicsCvarNames().forEach { put(it, Constants.Graphics.getGraphicsValue(type, it)) }
    }

    fun setLiteGraphics(type: Constants.GraphicsLite.Type) {
        Constants.GraphicsLite.getLiteCvarNames().forEach { put(it, Constants.GraphicsLite.getLiteValue(type, it)) }
    }

    fun setLightEffects(type: Constants.LightEffects.Type) {
        Constants.LightEffects.getBloomCvarNames().forEach { put(it, Constants.LightEffects.getBloomValue(type, it)) }
    }

    fun setResolution(type: Constants.Resolution.Type) {
        Constants.Resolution.getScaleCvarNames().forEach { put(it, Constants.Resolution.getScaleValue(type, it)) }
    }

    fun setShadows(type: Constants.Shadows.Type) {
        Constants.Shadows.getShadowCvarNames().forEach { put(it, Constants.Shadows.getShadowValue(type, it)) }
    }

    fun setStyle(type: Constants.Style.Type) {
        Constants.Style.getHdrCvarNames().forEach { put(it, Constants.Style.getHdrValue(type, it)) }
    }

    /** Rendering quality is the material quality level (0..2). */
    fun setRenderingQuality(level: Int) {
        Constants.MaterialQuality.getMaterialCvarNames().forEach { put(it, Constants.MaterialQuality.getMaterialValue(level, it)) }
    }

    fun setMovingShadows(position: Int) {
        DynamicShadowConfig.keys.forEach { put(it, DynamicShadowConfig.getShadowValue(position, it)) }
    }

    fun setColorFormat(position: Int) {
        SceneColorFormat.keys.forEach { put(it, SceneColorFormat.getColorFormatValue(position, it)) }
    }

    // The options below have no table in Constants; index 0 is "default" (nothing written) and
    // each further index picks the next value of the row.
    fun setGpuInt(index: Int) = putIndexed("r.Mobile.EarlyZPass", index, 1f)

    fun setShadowDistance(index: Int) = putIndexed("r.Shadow.DistanceScale", index, 0.3f, 0.5f, 0.7f, 1f)

    fun setTextureQuality(index: Int) = putIndexed("r.Streaming.PoolSize", index, 100f, 200f, 400f, 800f)

    fun setEffectQuality(index: Int) = putIndexed("r.EmitterSpawnRateScale", index, 0.5f, 0.75f, 1f)

    fun setImprovementForEffects(index: Int) = putIndexed("r.ParticleLODBias", index, 2f, 1f, 0f)

    fun setObjectsLodDistance(index: Int) = putIndexed("r.StaticMeshLODDistanceScale", index, 1.3f, 1f, 0.8f)

    fun setFoliageLodDistance(index: Int) = putIndexed("foliage.LODDistanceScale", index, 0.6f, 0.8f, 1f)

    fun setDetailMode(index: Int) = putIndexed("r.DetailMode", index, 0f, 1f, 2f)

    private fun putIndexed(cvar: String, index: Int, vararg values: Float) {
        if (index in 1..values.size) put(cvar, values[index - 1])
    }

    /**
     * A recommended profile: "cvar=value" pairs, one a line (or separated by ';'), with or
     * without a leading "+CVars=".
     */
    fun applyRecommendConfig(config: String) {
        iniConfig?.clearSection(USER_SECTION)
        config.split('\n', ';').map { it.trim().removePrefix("+CVars=") }.forEach { line ->
            val eq = line.indexOf('=')
            if (eq > 0) {
                val value = line.substring(eq + 1).trim().toFloatOrNull()
                if (value != null) put(line.substring(0, eq).trim(), value)
            }
        }
    }

    /** Writes [section] alone into the file (the file is rewritten), encoded when [isEncode]. */
    @Throws(IOException::class)
    fun saveConfig(isEncode: Boolean, section: String) {
        lastEncoded = isEncode
        iniConfig?.save(isEncode, section)
    }

    /**
     * Appends a copy of the user section under [section], so the saved user section stays in the
     * file (a second save would truncate it).
     */
    @Throws(IOException::class)
    fun saveBackup(section: String) {
        val ini = iniConfig ?: return
        val text = StringBuilder()
        ini.getEntries(USER_SECTION).forEach { (key, value) ->
            val data = "$key=$value"
            if (lastEncoded) {
                text.append("+CVars=")
                data.forEach { text.append(CodeTable.encodeChar(it.toString())) }
                text.append('\n')
            } else {
                text.append("+CVars=").append(data).append('\n')
            }
        }
        ini.appendSection(section, text.toString())
    }

    /** Turns the profile off: the user section is emptied, so the game uses its own settings. */
    fun releaseResources() {
        iniConfig?.clearSection(USER_SECTION)
    }

    companion object {
        const val USER_SECTION = "UserCustom DeviceProfile"
    }
}
