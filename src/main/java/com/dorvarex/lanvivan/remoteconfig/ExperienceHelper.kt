/*
 * Gets an experience screen ready. buildExperienceJson loads experience.json from assets and swaps
 * fixed English phrases for localized strings. getScaledSize fits the 1080x1920 design ratio to
 * the current screen. The two calls share no state.
 */
package com.dorvarex.lanvivan.remoteconfig

import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import com.dorvarex.lanvivan.bratadex.utils.DisplayUtils
import com.dorvarex.lanvivan.utils.IoUtils
import com.google.android.gms.common.images.Size

object ExperienceHelper {
    private val originalWidth = 1080
    private val originalHeight = 1920

    /**
     * 从assets中读取体验JSON, 并替换文字
     */
    fun buildExperienceJson():String{
        val context = BasicConfig.getInstance().appContext
        var jsonAssets = IoUtils.readAssetText(context, "experience.json")
        
        // The two lists are paired by index, so they must keep the same length and order. Each
        // phrase is replaced wherever it occurs, case-sensitively. Later phrases are searched in
        // text that earlier replacements have already changed.
        val replaceTexts = arrayListOf("Scanning", "Boost", "Battery", "Configuring", "BEFORE", "AFTER", "is ready", "Optimized your device", "Unlocked the FPS limit")
        val replaceRes = arrayListOf(R.string.scanning, R.string.boost, R.string.battery, R.string.configuring, R.string.before, R.string.after, R.string.is_ready, R.string.optimized_your_device, R.string.unlocked_the_fps_limit)
        
        for (i in 0..<replaceTexts.size) {
            val res = BasicConfig.getInstance().appContext.getString(replaceRes[i])
            jsonAssets = jsonAssets.replace(replaceTexts[i], res, false)
        }

        return jsonAssets
    }

    /**
     * 获取缩放后的尺寸
     * 原始设计尺寸 1080*1920
     * 始终根据设计中的比例进行等比缩放
     */
    fun getScaledSize(): Size {
        val screenRect =  DisplayUtils.getScreenRect()
        var scaledHeight = screenRect.height()
        var scaledWidth = screenRect.width()
        
        val ratioHeight = scaledHeight * 1.0f / scaledWidth
        val ratioOrigin = originalHeight * 1.0f / originalWidth

        // 如果比原始尺寸高的话，需要缩放宽度
        // 反之需要缩放高度
        if (ratioHeight >= ratioOrigin) {
            scaledWidth = (originalWidth * 1.0f * scaledHeight/originalHeight).toInt()
        } else {
            scaledHeight = (originalHeight * 1.0f * scaledWidth/originalWidth).toInt()
        }
        return Size(scaledWidth, scaledHeight)
    }

}
