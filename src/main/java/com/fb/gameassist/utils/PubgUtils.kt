/*
 * Decides whether a screen capture shows the game's logo by trying a fixed series of template
 * parameter sets through ImageRecognizeImpl.isMatch. The package name picks either the lite sets
 * or the standard sets. isPubgLogoShowing tries up to four sets and then falls back to
 * isLogoOffsetShowing, which tries three more. Each later attempt runs only while nothing has
 * matched, so the first hit ends the search. isPubgPackage and isIgLite are plain package-name
 * checks.
 */
package com.fb.gameassist.utils

import android.content.Context
import android.graphics.Bitmap
import com.fb.gameassist.recognize.ImageRecognizeImpl
import com.fb.gameassist.repository.PUBGDataFactory
import com.dorvarex.lanvivan.bratadex.utils.FlashLog

object PubgUtils {

    /**
     * 看屏幕截图中有没有 Pubg 的 logo，Pubg包的logo有多种不同的状态，所以需要每种都写一个特征做匹配
     */
    fun isPubgLogoShowing(context: Context, screenBitmap: Bitmap, packageName: String): Boolean {
        // Computed once, so every match attempt below draws from the same family of sets, lite or
        // standard.
        val isLite = isIgLite(packageName)

        // This is the first attempt; a true result here skips every later stage, including the
        // offset fallback.
        var isMatched = ImageRecognizeImpl.isMatch(context,
            if (isLite) PUBGDataFactory.LiteLogoIcons.liteLogoParam1 else PUBGDataFactory.topPubgLogoParam,
            screenBitmap)

        FlashLog.logVerbose("PubgUtils", " isPUBGLogoShowing result first match isMatched = $isMatched")
        if (!isMatched) {
            isMatched = ImageRecognizeImpl.isMatch(context,
                if (isLite) PUBGDataFactory.LiteLogoIcons.liteLogoParam1NoOffset else PUBGDataFactory.topPubgLogoParam2,
                screenBitmap)
            FlashLog.logVerbose("PubgUtils", " isPUBGLogoShowing result second match isMatched = $isMatched")
        }
        if (!isMatched) {
            // Within this stage the two sets are tried in order, and the second isMatch call runs
            // only when the first returns false, because || short-circuits.
            val isMatched1 = ImageRecognizeImpl.isMatch(context,
                if (isLite) PUBGDataFactory.LiteLogoIcons.liteLogoParam3 else PUBGDataFactory.topPubgLogoParam3,
                screenBitmap)
            isMatched = isMatched1 || ImageRecognizeImpl.isMatch(context,
                if (isLite) PUBGDataFactory.LiteLogoIcons.liteLogoParam3Alt else PUBGDataFactory.topPubgLogoParam4,
                screenBitmap)
            FlashLog.logVerbose("PubgUtils", " isPUBGLogoShowing result third match isMatched = $isMatched")
        }
        FlashLog.logVerbose("PubgUtils", " isPUBGLogoShowing result isMatched = $isMatched")

        // For example, a standard-package capture that matches none of topPubgLogoParam to
        // topPubgLogoParam4 is then tried against topPubgLogoParam5, 6 and 7.
        if (!isMatched) {
            isMatched = isLogoOffsetShowing(context, screenBitmap, packageName)
        }
        return isMatched
    }

    /**
     * Compares the whole name exactly and is case-sensitive, so every other package, including the
     * other names in isPubgPackage, gets the standard sets.
     */
    fun isIgLite(packageName: String): Boolean {
        return packageName == "com.tencent.iglite"
    }

    fun isPubgPackage(packageName: String): Boolean {
        // Compares exact, case-sensitive strings, so any name not listed, or the same name with
        // different case, returns false.
        return when (packageName) {
            "com.tencent.ig",
            "com.tencent.iglite",
            "com.vng.pubgmobile",
            "com.tencent.igce",
            "com.pubg.krmobile",
            "com.tencent.tmgp.pubgmhd" -> true
            else -> false
        }
    }

    /**
     * Pubg包的logo有多种不同的状态，所以需要每种都写一个特征做匹配
     */
    private fun isLogoOffsetShowing(context: Context, bitmap: Bitmap, packageName: String): Boolean {
        // Uses the same staged pattern as isPubgLogoShowing: each set is tried only if the earlier
        // ones failed, and the result is whatever the last attempt returned.
        val isLite: Boolean = isIgLite(packageName)
        var isMatched = ImageRecognizeImpl.isMatch(context,
            if (isLite) PUBGDataFactory.LiteLogoIcons.liteLogoParam2 else PUBGDataFactory.topPubgLogoParam5,
            bitmap)
        FlashLog.logVerbose("PubgUtils", " isPUBGLogo_Offset_Showing result first match isMatched = $isMatched")
        if (!isMatched) {
            isMatched = ImageRecognizeImpl.isMatch(context,
                if (isLite) PUBGDataFactory.LiteLogoIcons.liteLogoParam2NoOffset else PUBGDataFactory.topPubgLogoParam6,
                bitmap)
            FlashLog.logVerbose("PubgUtils", " isPUBGLogo_Offset_Showing result second match isMatched = $isMatched")
        }
        if (!isMatched) {
            isMatched = ImageRecognizeImpl.isMatch(context,
                if (isLite) PUBGDataFactory.LiteLogoIcons.liteLogoParam3NoOffset else PUBGDataFactory.topPubgLogoParam7,
                bitmap)
            FlashLog.logVerbose("PubgUtils", " isPUBGLogo_Offset_Showing result third match isMatched = $isMatched")
        }
        FlashLog.logVerbose("PubgUtils", " isPUBGLogo_Offset_Showing result isMatched = $isMatched")
        return isMatched
    }
}
