/*
 * Chooses the help entries for an assist tool. getPluginDescs switches on the tool's id and hands
 * off to one of four private builders. Each builder makes a new list on every call. In that list,
 * a drawable is paired with a string resolved at call time through BasicConfig's application
 * context.
 */
package com.dorvarex.lanvivan.assist.plugin

import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import com.dorvarex.lanvivan.home.model.PluginDescBean
import com.dorvarex.lanvivan.home.repo.bean.GameAssistBean

object AssistPluginDescs {
    /**
     * The first argument is the entry's zero-based list position and the last is that position
     * plus one, so the crosshair entries are (0, …, 1) and (1, …, 2). Keep both in step when
     * adding or reordering entries.
     */
    private fun buildCrosshairDescs(): ArrayList<PluginDescBean> {
        val result = ArrayList<PluginDescBean>()
        val assist_crosshair_desc_1 = BasicConfig.getInstance().appContext.getString(R.string.assist_crosshair_desc_1)
        result.add(PluginDescBean(0,R.drawable.assist_crosshair_desc_1,assist_crosshair_desc_1,1))
        val assist_crosshair_desc_2 = BasicConfig.getInstance().appContext.getString(R.string.assist_crosshair_desc_2)
        result.add(PluginDescBean(1,R.drawable.assist_crosshair_desc_2,assist_crosshair_desc_2,2))
        return result
    }
    
    /**
     * Holds a single entry; the permission builder below has the same one-entry shape.
     */
    private fun buildGunsGuideDescs(): ArrayList<PluginDescBean> {
        val result = ArrayList<PluginDescBean>()
        val assist_guns_guide_desc_1 = BasicConfig.getInstance().appContext.getString(R.string.assist_guns_guide_desc_1)
        result.add(PluginDescBean(0,R.drawable.assist_guns_guide_desc_1,assist_guns_guide_desc_1,1))
        return result
    }
    
    /**
     * Holds five entries under the same numbering rule, ending with first argument 4 and last
     * argument 5.
     */
    private fun buildLootDescs(): ArrayList<PluginDescBean> {
        val result = ArrayList<PluginDescBean>()
        val assist_loot_location_desc_1 = BasicConfig.getInstance().appContext.getString(R.string.assist_loot_location_desc_1)
        result.add(PluginDescBean(0,R.drawable.assist_loot_location_desc_1,assist_loot_location_desc_1,1))
        val assist_loot_location_desc_2 = BasicConfig.getInstance().appContext.getString(R.string.assist_loot_location_desc_2)
        result.add(PluginDescBean(1,R.drawable.assist_loot_location_desc_2,assist_loot_location_desc_2,2))
        val assist_loot_location_desc_3 = BasicConfig.getInstance().appContext.getString(R.string.assist_loot_location_desc_3)
        result.add(PluginDescBean(2,R.drawable.assist_loot_location_desc_3,assist_loot_location_desc_3,3))
        val assist_loot_location_desc_4 = BasicConfig.getInstance().appContext.getString(R.string.assist_loot_location_desc_4)
        result.add(PluginDescBean(3,R.drawable.assist_loot_location_desc_4,assist_loot_location_desc_4,4))
        val assist_loot_location_desc_5 = BasicConfig.getInstance().appContext.getString(R.string.assist_loot_location_desc_5)
        result.add(PluginDescBean(4,R.drawable.assist_loot_location_desc_5,assist_loot_location_desc_5,5))
        return result
    }
    
    private fun buildPermissionDescs(): ArrayList<PluginDescBean> {
        val result = ArrayList<PluginDescBean>()
        val assist_permission_desc_1 = BasicConfig.getInstance().appContext.getString(R.string.assist_permission_desc_1)
        result.add(PluginDescBean(0,R.drawable.assist_permission_desc_1,assist_permission_desc_1,1))
        return result
    }
    
    /**
     * The id must match exactly, including case. Every known id returns from inside its branch, so
     * only other ids reach the fallback.
     */
    fun getPluginDescs(gameData: GameAssistBean): ArrayList<PluginDescBean>{
        when (gameData.id) {
            "tool_accessibility" -> {
                return buildPermissionDescs()
            }
            
            "tool_crosshair" -> {
                return buildCrosshairDescs()
            }
            
            "tool_guns" -> {
                return buildGunsGuideDescs()
            }
            
            "tool_loot" -> {
                return buildLootDescs()
            }

        }
        // Unknown ids get an empty mutable list rather than null, so callers can iterate it or add
        // to it without a null check.
        return ArrayList<PluginDescBean>()
    }
}
