/*
 * Supplies the platform default typeface for every font family Lottie requests.
 */
package com.dorvarex.lanvivan.home.ui

import android.graphics.Typeface
import com.airbnb.lottie.FontAssetDelegate

class DefaultTypefaceDelegate : FontAssetDelegate() {

    override fun fetchFont(fontFamily: String?): Typeface {
        return Typeface.DEFAULT
    }

}
