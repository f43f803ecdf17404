package com.fb.gameassist.annotation

/**
 * Where an icon sits on a 1080-high landscape design screen: [gravity] 1 anchors [x] to the left
 * edge, 2 to the centre, 3 to the right edge; [y] is from the top. Offset rules change it in place.
 */
class IconLayoutProperty(
    var gravity: Int,
    var x: Float,
    var y: Float,
    var width: Float,
    var height: Float,
    var scale: Float = 1f
)
