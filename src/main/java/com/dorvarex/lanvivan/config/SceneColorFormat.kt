/*
 * Maps a chosen option index to a float value for the one listed key; any other key or index gives
 * -1.
 */
package com.dorvarex.lanvivan.config

object SceneColorFormat {

    val keys = arrayOf("r.Mobile.SceneColorFormat")


    /**
     * [position] 选项值的索引
     */
    fun getColorFormatValue(position: Int, key: String = keys[0]): Float {
        if (key != keys[0]) {
            return -1f
        }
        // Index 0 and unlisted indices both give -1f, so the result alone cannot tell them apart;
        // index 2 gives 2f.
        return when (position) {
            0 -> -1f
            1 -> 1f
            2 -> 2f
            else -> -1f
        }
    }
}
