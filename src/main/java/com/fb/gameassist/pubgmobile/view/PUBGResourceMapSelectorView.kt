/*
 * Shows a floating panel that lists the current map's resource types as checkable rows and shows
 * or hides their markers on a companion map overlay. Each row's checked state is read from and
 * written to shared preferences, with a per-map default as fallback. A checkbox change goes from
 * the adapter callback to the data item, the preference, the overlay and finally the row's text
 * colour. Changing the map type hides every overlay image and then reloads the list. The overlay
 * is shown, dismissed and made visible together with this panel.
 */
package com.fb.gameassist.pubgmobile.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fb.gameassist.ResIds
import com.fb.gameassist.pubgmobile.PubgSharePrefManager
import com.fb.gameassist.repository.MapResourceRepository
import com.fb.gameassist.utils.CommonUtils
import com.fb.gameassist.utils.CoordinateTransformUtil
import com.fb.gameassist.widget.BaseFloatingView
import com.dorvarex.lanvivan.bratadex.adapter.CommonViewHolder
import com.dorvarex.lanvivan.bratadex.adapter.LayoutItemAdapter

class PUBGResourceMapSelectorView(context: Context) : BaseFloatingView(context) {

    private val resourceMapView = PUBGResourceMapView(context)
    /**
     * Empty until setMapType is first called with a different value, so calling setMapType("") at
     * the start refreshes nothing.
     */
    private var currentMapType = ""

    private lateinit var mapSelectorRootView: View
    private lateinit var mapRecyclerView: RecyclerView

    private fun getResourceTitleColor(isChecked: Boolean): Int {
        return ResourcesCompat.getColor(
            context.resources,
            if (isChecked) ResIds.ColorRes.resTitleChecked else ResIds.ColorRes.resTitleUnchecked,
            null
        )
    }

    override fun onCreateView(layoutInflater: LayoutInflater): View {
        val rootView = LinearLayout(context)
            .apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                id = View.generateViewId()
                orientation = LinearLayout.VERTICAL
            }

        // Because a root is passed, the inflated layout is attached to rootView and inflate
        // returns rootView itself, so later lookups search inside that LinearLayout.
        mapSelectorRootView = layoutInflater.inflate(ResIds.LayoutRes.resMapSelectorLayout, rootView)

        mapRecyclerView = mapSelectorRootView.findViewById(ResIds.IdRes.resMapList)
        initRecyclerView()

        // Unchecks every checked item of the current map, including rows not on screen
        mapSelectorRootView.findViewById<View>(ResIds.IdRes.resUnselectAll).setOnClickListener {
            val prefs = PubgSharePrefManager.getInstance(context)
            MapResourceRepository.getMapResources(currentMapType, context).forEach {
                // Writes only for rows whose stored or default state is selected, so
                // already-unchecked rows cause no preference writes.
                if (prefs.isMapResourceSelected(it.mapType, it.resType,
                        MapResourceRepository.getDefaultSelected(it.mapType, it.resType))) {
                    prefs.setMapResourceSelected(it.mapType, it.resType, false)
                }
            }
            // Re-reads the preferences, so the map overlays and the list rows are all updated.
            onListDataChanged()
        }

        val coordinateTransform = CoordinateTransformUtil.getInstance(context)
        val height = coordinateTransform.height

        val imageMapIconSize = resources.getDimensionPixelSize(ResIds.DimenRes.mapIconSize)
        val rightMargin = CommonUtils.dpToPx(8.0f, context)
        // Places the panel to the left of the overlay's map by one icon width plus an 8dp gap; for
        // example, a map left margin of 600px, a 48px icon and 16px for 8dp give x = 536.
        setViewPosition(
            resourceMapView.getMapViewLeftMargin() - imageMapIconSize - rightMargin,
            height
        )

        // A zero-width spacer, 8dp tall, placed after the inflated selector layout.
        rootView.addView(
            View(context),
            LinearLayout.LayoutParams(0, rightMargin)
        )

        return rootView
    }

    fun setMapType(mapType: String) {
        // Only a real change refreshes, so repeated calls for the same map keep the overlay
        // untouched.
        if (currentMapType != mapType) {
            currentMapType = mapType
            refreshViews()
        }
    }

    private fun refreshViews() {
        // Clears markers left from the previous map before the new map's selected ones are shown
        // again.
        resourceMapView.setAllImageVisibility(false)

        onListDataChanged()
    }

    /**
     * isSelected is mutable because onListDataChanged overwrites it from preferences and the
     * checkbox callback overwrites it on user changes.
     */
    data class ListItemData(
        val resType: String,
        val mapType: String,
        val resName: String,
        val resNameResId: Int,
        val resIconResId: Int,
        var isSelected: Boolean
    )

    private lateinit var listAdapter: ListAdapter

    private fun initRecyclerView() {
        listAdapter = ListAdapter(context, mutableListOf()).apply {
            // Only the visible row's colour is updated here, not the whole item, so the adapter
            // does not rebind it.
            onCheckBoxChecked = { listItemData: ListItemData, position: Int, isChecked: Boolean ->
                listItemData.isSelected = isChecked
                PubgSharePrefManager.getInstance(context)
                    .setMapResourceSelected(listItemData.mapType, listItemData.resType, isChecked)

                resourceMapView.setResourceViewVisibility(
                    isChecked,
                    listItemData.mapType,
                    listItemData.resType
                )
                updateItemView(position, isChecked)
            }
        }

        mapRecyclerView.layoutManager = LinearLayoutManager(mapRecyclerView.context)
        mapRecyclerView.adapter = listAdapter
    }

    private fun updateItemView(position: Int, isChecked: Boolean) {
        // No view holder exists when the row at that position is not laid out, and then nothing
        // is recoloured.
        mapRecyclerView.findViewHolderForAdapterPosition(position)?.itemView?.let { item ->
            item.findViewById<CheckBox>(ResIds.IdRes.resCheckBox)
                ?.let { it.setTextColor(getResourceTitleColor(isChecked)) }
        }
    }

    private fun onListDataChanged() {
        // For each item, the stored selection (or the repository default) is set on the item and
        // mirrored to the overlay before the list is handed to the adapter.
        val list = MapResourceRepository.getMapResources(currentMapType, context)
        list.forEach {
            it.isSelected = PubgSharePrefManager.getInstance(context).isMapResourceSelected(
                it.mapType, it.resType,
                MapResourceRepository.getDefaultSelected(it.mapType, it.resType)
            )

            resourceMapView.setResourceViewVisibility(it.isSelected, it.mapType, it.resType)
        }

        listAdapter.setData(list)
    }

    override var movable = false

    inner class ListAdapter(
        context: Context,
        datas: MutableList<ListItemData>
    ) : LayoutItemAdapter<ListItemData>(
        context,
        ResIds.LayoutRes.resMapItemLayout, datas
    ) {

        var onCheckBoxChecked: ((t: ListItemData, p: Int, isChecked: Boolean) -> Unit)? = null

        override fun convert(holder: CommonViewHolder, t: ListItemData, position: Int) {
            holder.setImageRes(ResIds.IdRes.resIcon, t.resIconResId)
            val checkbox = holder.getView(ResIds.IdRes.resCheckBox) as CheckBox
            checkbox.text = t.resName
            checkbox.setTextColor(getResourceTitleColor(t.isSelected))
            // Clearing the listener first stops a recycled row from firing the previous item's
            // callback, and writing its preference, when isChecked is set during binding.
            checkbox.setOnCheckedChangeListener(null)
            checkbox.isChecked = t.isSelected
            // The position is captured at bind time and later used to find the row whose colour is
            // updated.
            checkbox.setOnCheckedChangeListener { _, isChecked ->
                onCheckBoxChecked?.invoke(t, position, isChecked)
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        // The overlay's visibility is only changed while it is attached to a parent.
        if (resourceMapView.parent != null) {
            resourceMapView.visibility = visibility
        }

        super.setVisibility(visibility)
    }

    override fun show() {
        // The overlay is shown before the panel, and the panel is made touchable only after the
        // base show runs.
        resourceMapView.show()

        super.show()

        setFloatingViewTouchable(true)
    }

    override fun dismiss() {
        // The overlay is dismissed before the panel itself.
        resourceMapView.dismiss()
        super.dismiss()
    }
}
