package com.fb.gameassist.annotation

/**
 * A screen region to recognise: its layout after the offset rule, the template stored under
 * [source] (null for text regions) and the similarity [threshold] a match must exceed.
 */
class IconParam(
    val gravity: Int,
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
    val scale: Float,
    val source: Source,
    val threshold: Int
) {
    class Source(val imagePath: String?)
}
