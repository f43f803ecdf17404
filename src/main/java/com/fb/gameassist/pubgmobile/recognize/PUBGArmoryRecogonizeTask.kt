/*
 * Screen-recognition task for the equipment window. addComparingResource loads the reference
 * images at the current scale. Each captured screen is then matched against a yellow region and
 * several black-region variants to decide whether the window is open. The open or closed result
 * always goes to the main thread first. When the window is open, two banner regions are cropped
 * and their recognized text is reported as positions 0 and 1; otherwise both positions get null.
 */
package com.fb.gameassist.pubgmobile.recognize

import android.content.Context
import android.graphics.Bitmap
import com.fb.gameassist.annotation.IconLayoutProperty
import com.fb.gameassist.interfaces.IRecognizationTask
import com.fb.gameassist.recognize.ImageRecognizeImpl
import com.fb.gameassist.repository.PUBGDataFactory
import com.fb.gameassist.utils.CoordinateTransformUtil
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import io.reactivex.android.schedulers.AndroidSchedulers

class PUBGArmoryRecogonizeTask(private val context: Context, private val equipmentWindowMatchedCallback: ((equipmentWindowMatched: Boolean) -> Unit)?,
                               private val armoryRecogonizeCallBack: ((position: Int, text: String?) -> Unit)?) : IRecognizationTask {
    private val TAG = PUBGArmoryRecogonizeTask::class.java.simpleName
    private var packageName = ""
    /**
     * Always true, so the scale log in addComparingResource is written every time.
     */
    private val SHOW_LOG = true

    /**
     * Each of these asset images is registered with a scale adjusted by the offset rule.
     */
    private val assetsFileList = arrayListOf("pubg/images/equipment_window_yellow_region.png",
            "pubg/images/equipment_window_black_region.png")

    override fun setGamePackageName(packageName: String) {
        this.packageName = packageName
    }

    /**
     * Joins the pieces with no separator, so ["AB", "C"] gives "ABC"; a null or empty list gives
     * "".
     */
    fun convertTextResult(textList: List<String>?): String {
        val builder = StringBuilder()
        if (textList != null && !textList.isEmpty()) {
            for (text in textList) {
                builder.append(text)
            }
        }
        return builder.toString() // 不要截取
    }

    /**
     * 判断切割到的图片中是否有指定的资源图
     */
    private fun isEquipmentWinidowOpened(bitmap: Bitmap): Boolean {
        // Runs before the matches on every call, but it only does work while the offset state is
        // still undecided.
        judgeOffset(bitmap)

        // The yellow region is required. After it, black regions 1 to 4 are tried in order, and
        // the first one that matches settles the result.
        var matched = ImageRecognizeImpl.isMatch(context, PUBGDataFactory.equipmentWindowYellowRegion, bitmap)
        if (matched) {
            matched = ImageRecognizeImpl.isMatch(context, PUBGDataFactory.equipmentWindowBlackRegion, bitmap)
            if (!matched) {
                matched = ImageRecognizeImpl.isMatch(context, PUBGDataFactory.equipmentWindowBlackRegion2, bitmap)
                if (!matched) {
                    matched = (ImageRecognizeImpl.isMatch(context, PUBGDataFactory.equipmentWindowBlackRegion3, bitmap)
                            || ImageRecognizeImpl.isMatch(context, PUBGDataFactory.equipmentWindowBlackRegion4, bitmap))
                }
            }
        }
        return matched
    }

    private fun judgeOffset(bitmap: Bitmap) {
        // Three states: null means not yet known. The no-offset style is checked before the offset
        // style. If neither matches, the state stays null and is checked again on the next
        // capture. The value is stored in PUBGDataFactory, so it lasts beyond this task.
        if (PUBGDataFactory.hasOffsetEachSide == null) {
            val isSpecificStyleYellowRegionMathced = ImageRecognizeImpl.isMatch(context, PUBGDataFactory.equipmentWindowYellowRegionJudgeNoOffset, bitmap)
            if (isSpecificStyleYellowRegionMathced) {
                PUBGDataFactory.hasOffsetEachSide = false
            } else {
                val isSecondStyleYellowRegionMathced = ImageRecognizeImpl.isMatch(context, PUBGDataFactory.equipmentWindowYellowRegionJudge, bitmap)
                if (isSecondStyleYellowRegionMathced) {
                    PUBGDataFactory.hasOffsetEachSide = true
                }
            }
        }
    }

    override fun addComparingResource() {
        for (assetFile in assetsFileList) {
            // The scale is read again for each asset; offsetRule may change it on the property,
            // and the changed value is the one passed to addSourceImage.
            val oldScale = CoordinateTransformUtil.getInstance(context).scale
            // The offsets are zero because only the scale changed by offsetRule is used.
            val offsetProperty = IconLayoutProperty(CoordinateTransformUtil.GRAVITY_LEFT, 0f, 0f, 0f, 0f,
                    scale = oldScale)
            PUBGDataFactory.offsetRule.invoke(offsetProperty)
            val newScale = offsetProperty.scale
            if (SHOW_LOG) {
                FlashLog.logVerbose(TAG, " addComparingResource oldScale = $oldScale   newScale = $newScale")
            }
            ImageRecognizeImpl.addSourceImage(context, assetFile, newScale)
        }
    }

    override fun onScreenCaptured(screenBitmap: Bitmap) {
        // Matching runs on the caller's thread; every callback is moved to the main thread.
        val isEquipmentWindowOpened = isEquipmentWinidowOpened(screenBitmap)
        AndroidSchedulers.mainThread().scheduleDirect(Runnable { equipmentWindowMatchedCallback?.invoke(isEquipmentWindowOpened) })
        if (isEquipmentWindowOpened) {
            // 交由ocr识别相应的枪的名称
            ImageRecognizeImpl.cropRegion(context, PUBGDataFactory.topBannerParam, screenBitmap, { textList ->
                val text = convertTextResult(textList)
                FlashLog.logVerbose(TAG, " GUN_NAME_POSTION 1 text = $text")
                AndroidSchedulers.mainThread().scheduleDirect(Runnable { armoryRecogonizeCallBack?.invoke(0, text) })
            })
            ImageRecognizeImpl.cropRegion(context, PUBGDataFactory.sideBannerParam, screenBitmap, { textList ->
                val text = convertTextResult(textList)
                FlashLog.logVerbose(TAG, " GUN_NAME_POSTION 2 text = $text")
                AndroidSchedulers.mainThread().scheduleDirect(Runnable { armoryRecogonizeCallBack?.invoke(1, text) })
            })
        } else {
            // Both positions are cleared with null so stale names do not stay on screen while the
            // window is closed.
            AndroidSchedulers.mainThread().scheduleDirect(Runnable { armoryRecogonizeCallBack?.invoke(0, null); armoryRecogonizeCallBack?.invoke(1, null) })
        }
    }

}
