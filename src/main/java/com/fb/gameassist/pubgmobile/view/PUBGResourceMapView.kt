package com.fb.gameassist.pubgmobile.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.fb.gameassist.repository.MapResourceRepository
import com.fb.gameassist.utils.CommonUtils
import com.fb.gameassist.utils.CoordinateTransformUtil
import com.fb.gameassist.widget.BaseFloatingView

/**
 * Overlay over the game's full map (a screen-high square in the middle of the screen) that shows
 * one marker per chosen loot kind of the current map.
 */
class PUBGResourceMapView(context: Context) : BaseFloatingView(context) {
    override var movable = false
    private val markerLayer = FrameLayout(context)
    private val markers = LinkedHashMap<String, ImageView>()

    private val mapSize: Int get() = CoordinateTransformUtil.getInstance(context).height

    fun getMapViewLeftMargin(): Int {
        val coor = CoordinateTransformUtil.getInstance(context)
        return (coor.width - coor.height) / 2
    }

    override fun onCreateView(layoutInflater: LayoutInflater): View {
        setViewPosition(getMapViewLeftMargin(), 0, mapSize, mapSize)
        return markerLayer
    }

    fun setAllImageVisibility(visible: Boolean) {
        markers.values.forEach { it.visibility = if (visible) View.VISIBLE else View.GONE }
    }

    fun setResourceViewVisibility(visible: Boolean, mapType: String, resType: String) {
        val key = "$mapType/$resType"
        val marker = markers[key] ?: if (!visible) return else createMarker(resType).also { markers[key] = it }
        marker.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Markers of one kind sit in a column, one column per kind, along the map's left edge. */
    private fun createMarker(resType: String): ImageView {
        val size = CommonUtils.dpToPx(24f, context)
        return ImageView(context).apply {
            setImageResource(MapResourceRepository.getIconResId(resType))
            layoutParams = FrameLayout.LayoutParams(size, size).apply {
                leftMargin = (markers.keys.map { it.substringAfter('/') } + resType).distinct().indexOf(resType) * size
            }
            markerLayer.addView(this)
        }
    }
}
