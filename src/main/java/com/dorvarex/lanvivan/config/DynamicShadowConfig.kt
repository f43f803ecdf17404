/*
 * Maps a shadow option index to a float for the one supported key: 0 gives 0, 1 gives 1, other
 * indices or keys give -1.
 */
package com.dorvarex.lanvivan.config

object DynamicShadowConfig {

    val keys = arrayOf(
        "r.Mobile.DynamicObjectShadow"
    )

    fun getShadowValue(position: Int, key: String = keys[0]): Float {
        // 目前只支持r.Mobile.DynamicObjectShadow
        if (key != keys[0]) return -1f
        return when(position) {
            0 -> 0f
            1 -> 1f
            else -> -1f
        }
    }
}
