package com.fb.gameassist.repository

import android.content.Context
import com.fb.gameassist.R
import com.fb.gameassist.pubgmobile.view.PUBGResourceMapSelectorView.ListItemData

/** The loot kinds the map overlay can mark, for each map. */
object MapResourceRepository {
    const val RES_VEHICLE = "vehicle"
    const val RES_BOAT = "boat"
    const val RES_WEAPON = "weapon"
    const val RES_SUPPLY = "supply"

    private class Res(val type: String, val nameResId: Int, val iconResId: Int)

    private val allResources = listOf(
        Res(RES_VEHICLE, R.string.assist_res_vehicle, R.drawable.assist_res_vehicle),
        Res(RES_BOAT, R.string.assist_res_boat, R.drawable.assist_res_boat),
        Res(RES_WEAPON, R.string.assist_res_weapon, R.drawable.assist_res_weapon),
        Res(RES_SUPPLY, R.string.assist_res_supply, R.drawable.assist_res_supply)
    )

    /** Sanhok is small and land-locked enough to have no boats worth marking. */
    private fun resourcesOf(mapType: String) =
        if (mapType == "sanhok") allResources.filter { it.type != RES_BOAT } else allResources

    fun getMapResources(mapType: String, context: Context): List<ListItemData> =
        resourcesOf(mapType).map {
            ListItemData(
                it.type, mapType, context.getString(it.nameResId), it.nameResId, it.iconResId,
                getDefaultSelected(mapType, it.type)
            )
        }

    fun getIconResId(resType: String): Int =
        allResources.firstOrNull { it.type == resType }?.iconResId ?: 0

    /** Vehicles are marked until the player chooses otherwise. */
    fun getDefaultSelected(mapType: String, resType: String): Boolean = resType == RES_VEHICLE
}
